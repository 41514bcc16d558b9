/*
 * Read-only sensor tile. init shows the battery level when known, then the temperature text, and
 * removes the image click listener so a tap does nothing.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

/**
 * Read-only temperature tile showing column 9.
 */
public final class SWUITemperatureSensor extends SWUIDevice_TextView {

	public SWUITemperatureSensor(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		// position is accepted but not passed on to the superclass.
		super(context, handler, convertView, swLuupDevice);
	}

	private String getTemperature() {
		ComlunValue value = swLuupDevice.getComlunValueById(ZW_Classcmd.CID_TEMPREATURE);
		// A missing column gives an empty string, so the tile then shows only " ℃".
		return value != null ? value.getComlunValue() : "";
	}

	@Override
	protected void init(){
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		// Unlike the zone tile, a level of 0 passes this check and shows as 0%. A level of -1 or
		// below leaves batteryLevel untouched.
		if (batteryLevelInt > -1) {
			batteryLevel.setVisibility(View.VISIBLE);
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		detailText.setText(getTemperature() + " ℃");
		image.setOnClickListener(null);
	}
}
