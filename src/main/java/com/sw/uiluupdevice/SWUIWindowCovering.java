package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.service.RequestDeviceOperationService;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;

import pub.functions.Check;
import pub.net.MessageResult;

/**
 * Curtain tile on the gateway: the seek bar sets the level, column 6.
 */
public final class SWUIWindowCovering extends SWUILuupDevice implements
		SeekBar.OnSeekBarChangeListener {

	private SeekBar levelSeekBar;
	private TextView levelSeekBarValue;

	public SWUIWindowCovering(Context context, Handler handler,
			View convertView, int position, SWLuupDevice swLuupDevice) {
		super(context, handler, convertView, swLuupDevice);
	}

	/**
	 * A missing or non-numeric column 6 gives level 0.
	 */
	private int getLevel() {
		int level = 0;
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
		int level = getLevel();
		levelSeekBar.setProgress(level);
		setIsOn(level > 0);
		levelSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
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

	/**
	 * The level is sent once the drag ends. Demo mode stores it in column 6 and redraws instead.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int level = seekBar.getProgress();
		levelSeekBarValue.setText(level+"");
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			swLuupDevice.upDateComlunValue(6, String.valueOf(level));
			init();
		} else {
			middleStatus();
			RequestDeviceOperationService.deviceOperation(SWLuupDevice.getGwCode(), swLuupDevice.getId(), 4, 6, level + "",
					new MessageCallBack(){
						@Override
						public void result(MessageResult result) {
						}
			});
		}
	}

	@Override
	public void update(View convertView) {
		init();
	}
}
