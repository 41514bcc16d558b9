/*
 * Air-conditioning row built on the image-button row; its click handler and init hook are empty,
 * so taps and refreshes add nothing beyond the base class.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.SWLuupDevice;

public final class SWUIAirConditioning extends SWUIDevice_ImageButton {

	public SWUIAirConditioning(Context context,Handler handler, View convertView, int deviceCategory, SWLuupDevice device) {
		super(context,handler,convertView, deviceCategory,device);
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void init() {
		
	}
}
