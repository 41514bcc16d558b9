/*
 * Draws a zone tile from the device's CID_SEFANG value. init shows the armed state and the battery
 * level. A tap changes the value locally in demo mode, or otherwise sends the operation request
 * and shows a pending title.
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
import com.util.ZW_Classcmd;

import pub.functions.Check;
import pub.net.MessageResult;

/**
 * Zone tile that can be armed and bypassed (disarmed) from the app. The armed state is column 7.
 */
public final class SWUISecurityBypassAble extends SWUIDevice_ImageButton {

	public SWUISecurityBypassAble(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, position, swLuupDevice);
	}

	@Override
	protected void init() {
		// Only exactly 1 counts as armed; 0, any other number and an unreadable value all show the
		// tile as off.
		setIsOn(1 == getArm());
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		// A level of 0 or less leaves batteryLevel as it was, so a 0% battery is not shown on this
		// tile.
		if (batteryLevelInt > 0) {
			batteryLevel.setVisibility(View.VISIBLE);
			// The colour shifts from red to green as the level rises. At 100, red is 0 and green
			// 127; at 20, red is 102 and green 25. Blue is always 33 and alpha 200.
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
	}

	/**
	 * A missing or non-numeric value counts as 0.
	 */
	private int getArm() {
		int status = 0;
		String value = swLuupDevice.getValueById(ZW_Classcmd.CID_SEFANG);
		if (Check.check(value, "^-?[0-9_]{1,18}")) {
			status = Integer.parseInt(value);
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		lastOperationTime = System.currentTimeMillis();
		swLuupDevice.setLastUpdateTime(lastOperationTime);
		// Armed is bypassed with "0", disarmed is armed with "1".
		String value = isOn() ? "0" : "1";
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			swLuupDevice.upDateComlunValue(ZW_Classcmd.CID_SEFANG, value);
			// Redraws straight from the changed local value, so demo mode sends no request.
			init();
		} else {
			// middleStatus runs before the request so the tile shows as pending. The callback body
			// is empty, so the reply itself changes nothing here.
			middleStatus();
			RequestDeviceOperationService.deviceOperation(
					SWLuupDevice.getGwCode(), swLuupDevice.getId(), 3,
					ZW_Classcmd.CID_SEFANG, value, new MessageCallBack() {
						public void result(MessageResult result) {

						}
					});
		}
	}
}
