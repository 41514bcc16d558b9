/*
 * Carries a result code, a measurement type and a Float array of environment readings, all set in
 * the constructor.
 */
package cn.com.solsato.smarthometv.event;

public class EnvironmentDataEvent{
	/**
	 * Result and type codes share one numbering, 1 to 4, so a result value can never equal a type
	 * value.
	 */
	public final static int SUCCESS = 0x01;
	public final static int FAIL = 0x02;
	public final static int CO2 = 0x03;
	public final static int PM25 = 0x04;
	
	/**
	 * The defaults CO2 and FAIL are always overwritten by the constructor, which also accepts a
	 * null data array.
	 */
	private int type = CO2;
	private int result = FAIL;
	private Float[] data = null;
	
	public EnvironmentDataEvent(int result, int type, Float[] data) {
		super();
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
