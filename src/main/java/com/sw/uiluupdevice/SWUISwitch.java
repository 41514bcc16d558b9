/*
 * On/off tile driven by swLuupDevice.isOn(). A tap either changes the device status locally and
 * redraws in demo mode, or marks the tile pending and sends a CID_SWITCH operation for this
 * device.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;

import pub.net.MessageResult;

/**
 * On/off tile. The state is the device status, column 3; a tap requests the opposite value.
 */
public final class SWUISwitch extends SWUIDevice_ImageButton {

	public SWUISwitch(Context context, Handler handler, View convertView,
			int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, position, swLuupDevice);
	}

	@Override
	protected void init() {
		setIsOn(swLuupDevice.isOn());
	}

	@Override
	public void onClick(View v) {
		// The same tap time goes to the tile and to the device, so both record one operation time.
		lastOperationTime = System.currentTimeMillis();
		swLuupDevice.setLastUpdateTime(lastOperationTime);
		String value = isOn() ? "0" : "1";
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			// Demo mode changes the device status directly and redraws, and no request is sent.
			swLuupDevice.setStatus(value);
			init();
		} else {
			// The tile stays pending until update() sees the device's change flag.
			middleStatus();
			RequestDeviceOperationService.deviceOperation(SWLuupDevice.getGwCode(),
					swLuupDevice.getId(), 1, ZW_Classcmd.CID_SWITCH, value,
					new MessageCallBack() {
						// The result is ignored, so neither success nor failure is shown from this
						// callback.
						public void result(MessageResult result) {

						}
					});
		}
	}
}
