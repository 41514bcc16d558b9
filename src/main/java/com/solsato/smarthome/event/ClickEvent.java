/*
 * Event object carrying which button was clicked, as one of the int constants below.
 */
package com.solsato.smarthome.event;

/**
 * 某些按钮被点击触发的事件
 */
public class ClickEvent {
	
	public static final int LOGIN = 1;
	public static final int BUY = 2;
	public static final int OFFICAL_BUY = 3;
	public static final int CMCC_BUY = 4;
	/**
	 * Not checked, so any int passed in is kept as is.
	 */
	private int which;
	
	public ClickEvent(int which){
		this.which = which;
	}

	public int getWhich() {
		return which;
	}

}
