/*
 * Event object carrying one int list position of a scene timer.
 */
package com.solsato.smarthome.event;

public class DelSceneTimerEvent {
	
	private int position;
	
	public DelSceneTimerEvent(int position){
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

}
