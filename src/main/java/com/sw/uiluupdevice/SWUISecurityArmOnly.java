/*
 * Shows an arm-only security device whose on state means armed, read from its arming column; a tap
 * can only arm it. When already armed, the tap just shows a toast refusing to disarm. Otherwise
 * demo mode writes "1" locally and redraws, and live mode marks the title pending and sends "1" to
 * the gateway.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;

import pub.functions.Check;
import pub.net.MessageResult;

public final class SWUISecurityArmOnly extends SWUIDevice_ImageButton {

	public SWUISecurityArmOnly(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, position, swLuupDevice);
	}

	@Override
	protected void init() {
		int status = getArm();
		// Drawn on only for exactly 1; 0, 2 or an unparsed value all draw off.
		setIsOn(1 == status);
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		if (batteryLevelInt > 0) {
			batteryLevel.setVisibility(View.VISIBLE);
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
	}

	private int getArm() {
		int status = 0;
		String value = swLuupDevice.getValueById(ZW_Classcmd.CID_SEFANG);
		// A value Check.check rejects against the digit pattern leaves status at 0, which draws
		// the device as disarmed.
		if (Check.check(value, "^-?[0-9_]{1,18}")) {
			status = Integer.parseInt(value);
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		// Disarming never goes through this button; only arming is ever requested.
		if (isOn()) {
			String toast = swLuupDevice.getName() + " 不能主动撤防";
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		} else {
			if(SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType){
				swLuupDevice.upDateComlunValue(ZW_Classcmd.CID_SEFANG, "1");
				init();
			}else{
				middleStatus();
				RequestDeviceOperationService.deviceOperation(
						SWLuupDevice.getGwCode(), swLuupDevice.getId(), 3,
						ZW_Classcmd.CID_SEFANG, "1", new MessageCallBack() {
							public void result(MessageResult result) {
								
							}
						});
			}
		}
	}
}
