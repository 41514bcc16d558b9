/*
 * Event object carrying one energy value as a string, set once.
 */
package com.solsato.smarthome.event;

public class EnergyValueEvent {
	
	private String energyValue;
	
	public EnergyValueEvent(String energyValue){
		this.energyValue = energyValue;
	}

	public String getEnergyValue() {
		return energyValue;
	}

}
