/*
 * Drives a window covering from a virtual device, with a seek bar for its level and a label
 * echoing that level; the on state means the level is above 0. The level is read from column 6.
 * While dragging, each progress change only updates the on state and label, so nothing is sent
 * until the touch ends. On release, demo mode writes the level locally and redraws; otherwise the
 * row is marked pending and the level goes to the gateway.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.VirtualDevice;
import com.util.MessageCallBack;

import pub.functions.Check;
import pub.net.MessageResult;

public final class SWUIIpWindowCovering extends VirUILuupDevice implements
		View.OnClickListener,SeekBar.OnSeekBarChangeListener {

	private SeekBar levelSeekBar;
	private TextView levelSeekBarValue;
	private ImageButton switchOnOffButton;
	private ImageButton stopButton;


	public SWUIIpWindowCovering(Context context, Handler handler,
			View convertView, int position, VirtualDevice virtualDevice) {
		super(context, handler, convertView, virtualDevice );
	}

	private int getLevel() {
		int level = 0;
		// A missing column, or a value Check.check rejects against the digit pattern, gives level
		// 0, which draws the covering off.
		ComlunValue value = virtualDevice.getComlunValueById(6);
		if (value != null) {
			String v = value.getComlunValue();
			if (Check.check(v, "^-?[0-9_]{1,18}"))
				level = Integer.parseInt(v);
		}
		return level;
	}

	@Override
	public void init() {
		int level = getLevel();
		levelSeekBar.setProgress(level);
		setIsOn(level > 0);
	}

	@Override
	public void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
		// The label shows the bar's progress rather than the stored level, so it follows the thumb
		// while dragging.
		levelSeekBarValue.setText(levelSeekBar.getProgress() + "");
	}

	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		if(progress == 0){
			setIsOn(false);
		}else{
			setIsOn(true);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Dropping the thumb at 40 shows "40" and sends "40"; dropping it at 0 sends "0" and
		// leaves the row drawn off.
		int level = seekBar.getProgress();
		levelSeekBarValue.setText(level+"");
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			virtualDevice.upDateComlunValue(6, String.valueOf(level));
			init();
		} else {
			middleStatus();
			RequestDeviceOperationService.deviceOperation("",virtualDevice.getId(), -1, 6, level + "",
					new MessageCallBack(){
						@Override
						public void result(MessageResult result) {
						}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void update(View convertView) {}
}
