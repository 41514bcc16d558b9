/*
 * Event object pairing a SUCCESS or FAIL result code with a Float array of energy data.
 */
package com.solsato.smarthome.event;

public class EnergyDataEvent {

	public static final int SUCCESS = 1;
	public static final int FAIL = 2;
	
	/**
	 * The constructor always replaces the FAIL and null defaults.
	 */
	private int result = FAIL;
	
	private Float[] data = null;
	
	public EnergyDataEvent(int result,Float[] data){
		this.result = result;
		this.data = data;
	}

	public int getResult() {
		return result;
	}

	public Float[] getData() {
		return data;
	}

}
