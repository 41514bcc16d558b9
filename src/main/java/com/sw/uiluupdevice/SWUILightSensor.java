/*
 * Shows a light level in lux from its device column, with a battery label only for positive
 * levels, and makes the image non-clickable. The constructor passes no handler to the base, since
 * this row sends no requests.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

import pub.functions.Check;

public final class SWUILightSensor extends SWUIDevice_TextView{

	public SWUILightSensor(Context context, View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context,null, convertView, swLuupDevice);
	}
		

	@Override
	protected void  init() {
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		// A level of exactly 0 leaves the battery label as the rebinding left it.
		if (batteryLevelInt > 0) {
			batteryLevel.setVisibility(View.VISIBLE);
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		detailText.setText(getLightLevel() + " lux");
		image.setClickable(false);
	}

	

	/**
	 * Parses the column to an int. A missing column, or a value Check.check rejects, gives 0 and
	 * is shown as "0 lux"; a reading of "350" shows "350 lux".
	 */
	private int getLightLevel() {
		ComlunValue value = swLuupDevice.getComlunValueById(ZW_Classcmd.CID_LUMIN);
		int light = 0;
		if (value != null) {
			String v = value.getComlunValue();
			if (Check.check(v, "^-?[0-9_]{1,18}"))
				light = Integer.parseInt(v);
		}
		return light;
	}
}
