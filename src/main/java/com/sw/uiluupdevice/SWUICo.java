/*
 * Text-only row for a CO sensor. It shows a battery percentage tinted from red toward green and
 * the CO reading followed by a percent sign, and it removes the image's click listener so the row
 * does nothing on tap.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.SWLuupDevice;
import com.util.ZW_Classcmd;

import pub.functions.StrFuncs;

public class SWUICo extends SWUIDevice_TextView {

	public SWUICo(Context context, Handler handler, View convertView,
			SWLuupDevice device) {
		super(context, handler, convertView, device);
	}

	@Override
	protected void init() {

		int blv = swLuupDevice.getBatteryLevel();

		// A level of -1 or below means no battery data, and the label is then left as it was.
		if (blv > -1) {

			batteryLevel.setVisibility(View.VISIBLE);

			// Red falls and green rises with the level, each at half strength: 100 gives red 0 and
			// green 127, 0 gives red 127 and green 0, and 50 gives 63 for both.
			batteryLevel.setTextColor(Color.argb(200,
					(int) ((255f - blv / 100f * 255f) * 0.5f),
					(int) (blv / 100f * 255f * 0.5f), 0x21));

			batteryLevel.setText(String.valueOf(blv) + '%');
		}

		String coValue = swLuupDevice.getValueById(ZW_Classcmd.CID_CO);

		// An empty or missing reading clears the text so a recycled view shows no stale value.
		if (StrFuncs.notEmpty(coValue)) {
			detailText.setText(coValue + " %");
		} else {
			detailText.setText("");
		}

		image.setOnClickListener(null);
	}
}
