/*
 * Carries an integer that identifies which click target fired, fixed at construction.
 */
package cn.com.solsato.smarthometv.event;

public class ClickEvent {
	public final static int LOGIN = 1;
	public final static int BUY = 2;
	public final static int OFFICAL_BUY = 3;
	public final static int CMCC_BUY = 4;
	/**
	 * The default 0 matches none of the codes 1 to 4, but the constructor always replaces it.
	 */
	private int which = 0;

	public ClickEvent(int which) {
		super();
		this.which = which;
	}

	public int getWhich() {
		return which;
	}
}
