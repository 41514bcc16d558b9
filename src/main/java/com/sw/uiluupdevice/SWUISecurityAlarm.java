/*
 * Shows a security alarm as an image button that is always drawn on, with a battery label when the
 * device reports a positive level. A tap shows a toast announcing the attempt to switch the alarm
 * off. Demo mode then sets the local status and redraws. Otherwise the title is marked pending and
 * "0" goes to the gateway on the switch column.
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

import pub.net.MessageResult;

public final class SWUISecurityAlarm extends SWUIDevice_ImageButton {

	public SWUISecurityAlarm(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, position, swLuupDevice);
	}

	
	@Override
	protected void init() {
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		// A level of exactly 0 is treated like no reading here, whereas the door lock shows it as
		// "0%".
		if (batteryLevelInt > 0) {
			batteryLevel.setVisibility(View.VISIBLE);
			// At 80%, 204 is the scaled charge, so red is (255-204)*.5 = 25 and green is 102.
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		setIsOn(true);
	} 
 
	@Override
	public void onClick(View v) {
		lastOperationTime = System.currentTimeMillis();
		swLuupDevice.setLastUpdateTime(lastOperationTime);
		String toast = "正尝试关闭 " + swLuupDevice.getName() + " ...";
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		if(SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType){
			swLuupDevice.setStatus("1");
			init();
		}else{
			middleStatus();
			RequestDeviceOperationService.deviceOperation(
					SWLuupDevice.getGwCode(), swLuupDevice.getId(), 1,
					ZW_Classcmd.CID_SWITCH, "0", new MessageCallBack() {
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
