/*
 * Carries one int position, set once at construction and not range-checked.
 */
package cn.com.solsato.smarthometv.event;

public class DelSceneTimerEvent {
	private int position;

	public DelSceneTimerEvent(int position) {
		super();
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
