/*
 * Camera row for a virtual device, built on the virtual image-button row; clicks and init do
 * nothing here, so the row shows only what its base sets up.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.VirtualDevice;

public final class SWUICamera extends VirUIDevice_ImageButton {

	public SWUICamera(Context context,Handler handler, View convertView, int deviceCategory, VirtualDevice device) {
		super(context,handler,convertView,deviceCategory,device);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void init() {
		
	}
}
