/*
 * Curtain tile that only shows state. init turns it on for any level above 0, and update(View)
 * just repeats init, so the view argument is not kept.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.SWLuupDevice;

import pub.functions.Check;

/**
 * Curtain tile on the gateway: on while the level, column 6, is above 0.
 */
public final class SWUIWindowCovering extends SWUILuupDevice {

	public SWUIWindowCovering(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, swLuupDevice);
	}

	/**
	 * A missing or non-numeric column 6 gives level 0.
	 */
	private int getLevel() {
		int level = 0;
		// Gives 0 when column 6 is missing or its text fails the numeric pattern. Example: "35"
		// gives 35 and an on tile, while "0" or "-5" gives an off tile.
		ComlunValue value = swLuupDevice.getComlunValueById(6);
		if (value != null) {
			String v = value.getComlunValue();
			if (Check.check(v, "^-?[0-9_]{1,18}"))
				level = Integer.parseInt(v);
		}
		return level;
	}

	@Override
	public void init() {
		setIsOn(getLevel() > 0);
	}

	@Override
	public void update(View convertView) {
		init();
	}
}
