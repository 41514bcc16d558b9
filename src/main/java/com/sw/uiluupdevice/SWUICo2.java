/*
 * Text-only row for a CO2 sensor that works like the CO row but reads the CO2 value. It shows a
 * battery percentage tinted from red toward green and the reading followed by a percent sign, and
 * it removes the image's click listener.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

import pub.functions.StrFuncs;

public class SWUICo2 extends SWUIDevice_TextView {

	public SWUICo2(Context context, Handler handler, View convertView,
			int deviceCategory, SWLuupDevice device) {
		super(context, handler, convertView, device);
	}

	@Override
	protected void init() {

		int blv = swLuupDevice.getBatteryLevel();

		// A level of -1 or below means no battery data, and the label is then left untouched.
		if (blv > -1) {

			batteryLevel.setVisibility(View.VISIBLE);

			// Same scale as the CO row: level 100 gives red 0 and green 127, level 0 gives red 127
			// and green 0, with a fixed blue of 0x21 and alpha 200.
			batteryLevel.setTextColor(Color.argb(200,
					(int) ((255f - blv / 100f * 255f) * 0.5f),
					(int) (blv / 100f * 255f * 0.5f), 0x21));

			batteryLevel.setText(String.valueOf(blv) + '%');
		}

		String co2Value = swLuupDevice.getValueById(ZW_Classcmd.CID_CO2);

		if (StrFuncs.notEmpty(co2Value)) {
			detailText.setText(co2Value + " %");
		} else {
			detailText.setText("");
		}

		image.setOnClickListener(null);
	}
}
