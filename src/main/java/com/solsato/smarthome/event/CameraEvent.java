/*
 * Event object holding one camera did string, fixed at construction.
 */
package com.solsato.smarthome.event;

public class CameraEvent {
	
	private String did;
	
	public CameraEvent(String did){
		this.did = did;
	}

	public String getDid() {
		return did;
	}

}
