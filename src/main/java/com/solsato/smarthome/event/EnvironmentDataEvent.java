/*
 * Event object carrying a result code, a reading type (CO2 or PM25) and a Float array of readings.
 */
package com.solsato.smarthome.event;

public class EnvironmentDataEvent {

	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	
	/**
	 * Type codes 3 and 4 follow result codes 1 and 2, so the two sets never overlap.
	 */
	public static final int CO2 = 3;
	public static final int PM25 = 4;
	
	private int type = CO2;
	
	private int result = FAIL;
	
	private Float[] data = null;
	
	/**
	 * Neither result nor type is checked against the constants.
	 */
	public EnvironmentDataEvent(int result,int type,Float[] data){
		this.result = result;
		this.type = type;
		this.data = data;
	}

	public int getResult() {
		return result;
	}

	public Float[] getData() {
		return data;
	}

	public int getType() {
		return type;
	}	
}
