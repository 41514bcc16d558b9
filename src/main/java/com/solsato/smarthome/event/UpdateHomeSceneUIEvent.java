/*
 * Event type with no fields or methods; its class alone is the signal.
 */
package com.solsato.smarthome.event;

public class UpdateHomeSceneUIEvent {

}
