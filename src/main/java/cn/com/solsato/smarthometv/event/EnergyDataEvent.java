package cn.com.solsato.smarthometv.event;

public class EnergyDataEvent{
	public final static int SUCCESS = 0x01;
	public final static int FAIL = 0x02;
	
	/**
	 * The default is FAIL, and the constructor always overwrites both fields.
	 */
	private int result = FAIL;
	private Float[] data = null;
	
	public EnergyDataEvent(int result, Float[] data) {
		super();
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
