/*
 * Base for list rows bound to one SWLuupDevice, keeping the device, its title and the
 * pending-request state in step. middleStatus marks a request in flight with a red title. update
 * redraws only when the device's change flag is set and the recycled view still carries this
 * object as its tag. It then resets the click flag and the black title.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.SWLuupDevice;

public abstract class SWUILuupDevice extends BaseUIDevice {
	protected SWLuupDevice swLuupDevice;
	
	public final SWLuupDevice getSwLuupDevice() {
		return swLuupDevice;
	}

	public SWUILuupDevice(Context context,Handler handler,
			View convertView,SWLuupDevice swLuupDevice) {
		super(context,handler, convertView);
		this.swLuupDevice = swLuupDevice;
	}

	@Override
	public void update() {
		// The tag check skips views already rebound to another row object, so a late change cannot
		// draw over someone else's row.
		if (swLuupDevice.isChangeFlag() && convertView.getTag() == this) {
			swLuupDevice.setChangeFlag(false);
			clickFlag = false;
			title.setText(swLuupDevice.getName());
			title.setTextColor(Color.BLACK);
			init();
		} 
	}

	@Override
	public void updateView(View convertView) {
		this.convertView = convertView;
		// Hidden first so that a subclass init shows it again only for a device that reports a
		// battery level.
		if(batteryLevel != null) batteryLevel.setVisibility(View.INVISIBLE);
		update(convertView);
		title.setText(swLuupDevice.getName());
		title.setTextColor(Color.BLACK);
	}

	@Override
	public final BaseDevice getBaseDevice(){
		return swLuupDevice;
	}
	@Override
	public void middleStatus() {
		clickFlag = true;
		title.setTextColor(Color.RED);
		String text = swLuupDevice.getName() + "请求中....";
		title.setText(text);
	}
}
