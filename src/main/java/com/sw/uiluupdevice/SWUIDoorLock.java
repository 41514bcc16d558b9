/*
 * Shows a door lock as an image button whose on state means locked, read from device column 18,
 * with a battery label tinted by charge. A tap asks for the opposite state. In demo mode it writes
 * column 18 locally and redraws through init. Otherwise it marks the title as pending and sends
 * the value to the gateway.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;

import pub.net.MessageResult;

public final class SWUIDoorLock extends SWUIDevice_ImageButton {

	public SWUIDoorLock(Context context, Handler handler, View convertView,
			int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, position, swLuupDevice);
	}

	@Override
	protected void init() {
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		if (batteryLevelInt > -1) {
			batteryLevel.setVisibility(View.VISIBLE);
			// The tint moves from red to green as charge rises. At 40%, 40/100*255 = 102, so red
			// is (255-102)*.5 = 76 and green is 51, with blue fixed at 33 and alpha at 200.
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		setIsOn(1 == getLocked());
	}

	public int getLocked() {
		String value = swLuupDevice.getValueById(18);
		// A missing value or "0" gives 0 (unlocked); any other string, even "2", gives 1.
		if (value == null || value.equals("0"))
			return 0;
		else
			return 1;
	}

	public void lock(String status) {
		// Writes column 18 on the local model only; nothing is sent to the gateway and the view is
		// not redrawn here.
		swLuupDevice.upDateComlunValue(18, status);
	}

	@Override
	public void onClick(View v) {
		lastOperationTime = System.currentTimeMillis();
		swLuupDevice.setLastUpdateTime(lastOperationTime);
		// Sends "0" when the row is drawn locked and "1" when it is drawn unlocked.
		String value = isOn() ? "0" : "1";
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			swLuupDevice.upDateComlunValue(18, value);
			init();
		} else {
			middleStatus();
			RequestDeviceOperationService.deviceOperation(SWLuupDevice.getGwCode(),
					swLuupDevice.getId(), 13, 3, value,
					new MessageCallBack() {
						public void result(MessageResult result) {
							handler.post(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					});
		}
	}
}
