/*
 * Event object carrying one device bar code string, which can be read and replaced after
 * construction.
 */
package com.solsato.smarthome.event;

public class AddDevEvent {

	private String devBarCode; 
	
	public AddDevEvent(String devBarCode){
		this.devBarCode = devBarCode;
	}
	
	public String getDevBarCode() {
		return devBarCode;
	}

	public void setDevBarCode(String devBarCode) {
		this.devBarCode = devBarCode;
	}

}
