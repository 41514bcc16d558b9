/*
 * Event object with no fields; its type alone is the signal.
 */
package com.solsato.smarthome.event;

public class DialogEvent {

	public DialogEvent(){
		
	}
	
}
