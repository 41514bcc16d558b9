/*
 * Pairs an action type, modify or delete, with the DevicesLVItem it applies to.
 */
package cn.com.solsato.smarthometv.event;

import com.solsato.smarthome.po.DevicesLVItem;

public class ModifyDelDevEvent {
     
     public static  final int TYPE_MODIFY = 0;
     public static  final int TYPE_DEL = 1;
     
     /**
      * Defaults to TYPE_MODIFY, but the constructor always overwrites it and accepts any int, so
      * values other than 0 or 1 are not rejected.
      */
     private int type = ModifyDelDevEvent.TYPE_MODIFY;;
     
     private DevicesLVItem di = null;

	public ModifyDelDevEvent(int type, DevicesLVItem di) {
		super();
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
