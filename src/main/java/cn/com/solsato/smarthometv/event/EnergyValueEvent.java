/*
 * Carries an energy value as a string fixed at construction, so any numeric parsing is left to the
 * receiver.
 */
package cn.com.solsato.smarthometv.event;

public class EnergyValueEvent {
	private String energyValue;

	public EnergyValueEvent(String energyValue) {
		super();
		this.energyValue = energyValue;
	}

	public String getEnergyValue() {
		return energyValue;
	}
}
