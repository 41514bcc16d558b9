/*
 * Device type that adds nothing to BaseDevice and inherits all its behavior.
 */
package com.sw.luupdevice;

public final class VirtualDevice extends BaseDevice {

}
