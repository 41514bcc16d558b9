/*
 * Ties a tile to a VirtualDevice. middleStatus marks a pending tap with a red title, and update()
 * restores the black name title and redraws once the device's change flag is set. updateView binds
 * a new view, redraws it through update(View), then resets the title.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.VirtualDevice;

/**
 * Base tile for a device bound to a VirtualDevice; the twin of SWUILuupDevice.
 */
public abstract class VirUILuupDevice extends BaseUIDevice {
	protected VirtualDevice virtualDevice;

	public VirUILuupDevice(Context context,Handler handler,
			View convertView,VirtualDevice virtualDevice) {
		super(context,handler, convertView);
		this.virtualDevice = virtualDevice;
	}

	@Override
	public void update() {
		// Only redraws a view still bound to this tile, and clears the change flag first.
		if (virtualDevice.isChangeFlag() && convertView.getTag() == this) {
			// Clearing the flag first means each change is drawn only once, however often update()
			// is called.
			virtualDevice.setChangeFlag(false);
			// Ends the pending state that middleStatus set.
			clickFlag = false;
			title.setText(virtualDevice.getName());
			title.setTextColor(Color.BLACK);
			init();
		}
	}

	@Override
	public void updateView(View convertView) {
		this.convertView = convertView;
		// Hidden here because this class never fills in a battery level for a virtual device.
		if(batteryLevel != null) batteryLevel.setVisibility(View.INVISIBLE);
		update(convertView);
		title.setText(virtualDevice.getName());
		title.setTextColor(Color.BLACK);
	}

	@Override
	public final BaseDevice getBaseDevice(){
		return virtualDevice;
	}

	@Override
	public void middleStatus() {
		clickFlag = true;
		title.setTextColor(Color.RED);
		// Example: a device named Lamp shows "Lamp请求中...." in red until update() clears it.
		String text = virtualDevice.getName() + "请求中....";
		title.setText(text);
	}
}
