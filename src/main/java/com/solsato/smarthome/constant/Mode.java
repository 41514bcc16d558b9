/*
 * Two distinct int codes that tell local from remote operation.
 */
package com.solsato.smarthome.constant;

public class Mode {
    public static final int LOCAL = 1;
    public static final int REMOTE = 2;
}
