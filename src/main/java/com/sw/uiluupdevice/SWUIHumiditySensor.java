/*
 * Shows a humidity reading as text with a percent sign next to a battery label, and detaches the
 * image's click listener so taps on it do nothing.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

public final class SWUIHumiditySensor extends SWUIDevice_TextView {

	public SWUIHumiditySensor(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, swLuupDevice);
	}

	private String getHumidity() {
		ComlunValue value = swLuupDevice.getComlunValueById(ZW_Classcmd.CID_HUMIDITY);
		// A missing column gives an empty string, so the label reads " %" instead of keeping an
		// earlier value.
		return value != null ? value.getComlunValue() : "";
	}

	@Override
	protected void init(){
		int batteryLevelInt = swLuupDevice.getBatteryLevel();
		if (batteryLevelInt > -1) {
			batteryLevel.setVisibility(View.VISIBLE);
			// At 100%, red is (255-255)*.5 = 0 and green is 255*.5 = 127, so a full battery shows
			// dark green.
			batteryLevel.setTextColor(Color.argb(200, (int) ((255.0F - batteryLevelInt / 100.0F * 255.0F) * .5F), (int) (batteryLevelInt / 100.0F * 255.0F * .5F), 33));
			batteryLevel.setText(batteryLevelInt + "%");
		}
		detailText.setText(getHumidity() + " %");
		image.setOnClickListener(null);
	}
}
