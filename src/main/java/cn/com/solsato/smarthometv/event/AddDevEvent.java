/*
 * Carries one device bar code string; it is the only event here with a setter, so its value can
 * change after construction.
 */
package cn.com.solsato.smarthometv.event;

public class AddDevEvent {
	private String devBarCode;

	public AddDevEvent(String devBarCode) {
		super();
		this.devBarCode = devBarCode;
	}

	public String getDevBarCode() {
		return devBarCode;
	}

	public void setDevBarCode(String devBarCode) {
		this.devBarCode = devBarCode;
	}
	
}
