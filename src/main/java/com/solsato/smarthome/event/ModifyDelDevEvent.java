/*
 * Event object saying whether a device list item is to be modified (TYPE_MODIFY) or deleted
 * (TYPE_DEL), together with that DevicesLVItem.
 */
package com.solsato.smarthome.event;

import com.solsato.smarthome.po.DevicesLVItem;

public class ModifyDelDevEvent {

	public static final int TYPE_MODIFY = 0;
	
	public static final int TYPE_DEL = 1;
	
	/**
	 * Not checked against the two constants.
	 */
	private int type;
	
	private DevicesLVItem di = null;
	
	public ModifyDelDevEvent(int type,DevicesLVItem di){
		this.type = type;
		this.di = di;
	}
	
	public int getType() {
		return type;
	}

	public DevicesLVItem getDi() {
		return di;
	}
	
}
