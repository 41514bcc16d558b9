/*
 * Base for text-only rows. update stores the new row view and reruns init, and no click listener
 * is set up here.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sw.luupdevice.SWLuupDevice;

public abstract class SWUIDevice_TextView extends SWUILuupDevice {

	public TextView detailText;
	
	public SWUIDevice_TextView(Context context,Handler handler,View convertView,SWLuupDevice swLuupDevice) {
		super(context,handler,convertView,swLuupDevice);
	}

	@Override
	public void update(View convertView) {
		this.convertView = convertView;
		init();
	}

}
