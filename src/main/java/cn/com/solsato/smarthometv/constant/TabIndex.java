/*
 * Assigns a fixed integer index to each screen or page; the values 0 to 13 are all distinct, so
 * each constant identifies exactly one page.
 */
package cn.com.solsato.smarthometv.constant;

public class TabIndex {
	public final static int HOME = 0;
	public final static int DEVICES = 1;
	public final static int SCENE = 2;
	public final static int INFO = 3;
	public final static int SET = 4;
	
	/**
	 * Indices from 5 onward continue the same sequence after the first group 0 to 4, so no value
	 * collides with them.
	 */
	public final static int MODIFY_DEVICES = 5;
	public final static int ADD_SCENE = 6;
	public final static int DEL_SCENE = 7;
	public final static int DEL_ROOM = 8;
	public final static int LIST_DCR = 9;
	public final static int VIRTUAL_DEVICES_PAGE = 10;
	public final static int SCENE_TIMER = 11;
	public final static int HOME_SCENE = 12;
	public final static int ROOM = 13;
	
}
