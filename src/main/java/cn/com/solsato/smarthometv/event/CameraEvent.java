/*
 * Carries the did string given at construction; with no setter it stays fixed.
 */
package cn.com.solsato.smarthometv.event;

public class CameraEvent {
	private String did;

	public CameraEvent(String did) {
		super();
		this.did = did;
	}

	public String getDid() {
		return did;
	}
}
