/*
 * Shows a PM2.5 reading from its device column as text beside a battery label, and detaches the
 * image's click listener.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

import pub.functions.StrFuncs;

public class SWUIPm25 extends SWUIDevice_TextView {
private static final long serialVersionUID = 1L;

	public SWUIPm25(Context context,Handler handler, View convertView,
			int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, swLuupDevice);
	}


	@Override
	protected void init() {
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		// A level of 0 still shows as "0%"; only -1 or lower leaves the label as it was.
		if (batteryLevelInt > -1) {
			batteryLevel.setVisibility(View.VISIBLE);
			// At 100%, red is 0 and green is 127; at 0%, red is 127 and green is 0.
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		String value = swLuupDevice.getValueById(ZW_Classcmd.CID_PM25);
		// An empty column 33 clears the text, so a recycled view keeps no other device's reading.
		if (StrFuncs.notEmpty(value)) {
			detailText.setText(value + " %");
		} else {
			detailText.setText("");
		}
		image.setOnClickListener(null);
	}

}
