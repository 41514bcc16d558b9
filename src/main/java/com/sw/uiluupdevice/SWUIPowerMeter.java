/*
 * Drives a switchable power meter row whose image toggles the device's switch column, with the
 * drawn state following the device's isOn flag. A tap flips the drawn state at once. Demo mode
 * then writes the status locally. Otherwise the switch value goes to the gateway, and after the
 * reply and a 9000 ms wait, init is posted to the handler to resync with the device.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;

import pub.net.MessageResult;

public final class SWUIPowerMeter extends SWUIDevice_TextView implements View.OnClickListener {

	
	public SWUIPowerMeter(Context context, Handler handler, View convertView,
			int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, swLuupDevice);
	}

	@Override
	public void update(View convertView) {
		super.update(convertView);
		// Set after the base rebinding so that taps on the recycled row's image reach this meter.
		image.setOnClickListener(this);		
	}
	
    private String getWatts() {
		ComlunValue value = swLuupDevice.getComlunValueById(ZW_Classcmd.CID_POWER);
		return value != null ? value.getComlunValue() : "";
	}
    
	@Override
	protected final void init() {
		// Skips the redraw once the view belongs to another row object, which matters for the
		// delayed resync posted from the callback.
		if(convertView.getTag() == this)
		setIsOn(swLuupDevice.isOn());
	}
	@Override
	public void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
	}
	@Override
	public void onClick(View v) {
		lastOperationTime = System.currentTimeMillis();
		swLuupDevice.setLastUpdateTime(lastOperationTime);
		super.setIsOn(!isOn);
		// Read after the flip, so it is the requested state: 1 asks for on and 0 for off.
		int value = isOn ? 1 : 0;	
		if(SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType){
			swLuupDevice.setStatus(String.valueOf(value));
			init();
		}else{
			middleStatus();
			RequestDeviceOperationService.deviceOperation(
					SWLuupDevice.getGwCode(), swLuupDevice.getId(), 1,
					ZW_Classcmd.CID_SWITCH, String.valueOf(value), new MessageCallBack() {
						public void result(MessageResult result) {
							try {
								Thread.sleep(9000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							handler.post(new Runnable() {
								@Override
								public void run() {
									init();
								} 
							}); 
						}
					});   
		}
    }
}
