/*
 * Row for a dimmable light with an on/off image, a toggle button and a 0-100 level slider with a
 * text readout. init loads the slider from the device's dimmer value and wires the listeners.
 * Tapping toggles between 0 and 100, and releasing the slider sends the chosen level. In demo mode
 * the change is applied to the local device model at once. Otherwise middleStatus is shown and the
 * request goes out through RequestDeviceOperationService, and only the slider path acts on the
 * reply.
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
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;

import pub.functions.Check;
import pub.net.MessageResult;

public final class SWUIDimmableLight extends SWUILuupDevice implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private TextView levelSeekBarValue;
	private SeekBar levelSeekBar;
	private ImageButton switchOnOffButton;

	public SWUIDimmableLight(Context context, Handler handler, View convertView, int deviceCategory, SWLuupDevice device) {
		super(context, handler, convertView, device);
	}

	@Override
	public void update(View convertView) {
		// The passed view is not stored; init refreshes the widgets already bound to this object.
		init();
	}

	private int getLevel(){

		// Stays 0 when the dimmer column is missing or its text fails the number pattern, so the
		// slider never gets an unparsed value.
		int level = 0;

		ComlunValue clu = swLuupDevice.getComlunValueById(ZW_Classcmd.CID_DIMMERLIGHT);

		if(clu != null && Check.check(clu.getComlunValue(), "^-?[0-9_]{1,18}")){
			level = Integer.parseInt(clu.getComlunValue());
		}

		return level;
	}

	@Override
	public void init() {

		// setProgress also fires onProgressChanged once the listener below is set, which updates
		// the on/off state and the readout.
		this.levelSeekBar.setProgress(getLevel());

		setIsOn(this.swLuupDevice.isOn());

		this.image.setOnClickListener(this);
		this.switchOnOffButton.setOnClickListener(this);
		this.levelSeekBar.setOnSeekBarChangeListener(this);

		this.image.setEnabled(true);
		this.image.setFocusable(true);
		this.switchOnOffButton.setEnabled(true);
		this.switchOnOffButton.setFocusable(true);
		this.levelSeekBar.setEnabled(true);
		this.levelSeekBar.setFocusable(true);
	}

	@Override
	public void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
		// Every state change also rewrites the readout from the slider, so label and slider always
		// agree after it runs.
		this.levelSeekBarValue.setText(String.valueOf(this.levelSeekBar.getProgress()));
	}

	@Override
	public void onClick(View v) {

		this.lastOperationTime = System.currentTimeMillis();
		this.swLuupDevice.setLastUpdateTime(this.lastOperationTime);
		
		// Tapping is a toggle: an on light is sent level 0 and an off light level 100.
		int currentLevel = this.isOn() ? 0 : 100;
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {

			// Demo mode changes only the local model, with status "0" for level 0 and "1"
			// otherwise, and then reruns init to redraw from it.
			this.swLuupDevice.upDateComlunValue(ZW_Classcmd.CID_DIMMERLIGHT, String.valueOf(currentLevel));
			
			if (currentLevel < 1) {
				this.swLuupDevice.setStatus("0");
			} else {
				this.swLuupDevice.setStatus("1");
			}
			this.swLuupDevice.setOn(!this.isOn());
			init();
		} else {
			// The reply callback is empty, so the row is refreshed later from the device data
			// rather than from this reply.
			middleStatus();
			RequestDeviceOperationService.deviceOperation(SWLuupDevice.getGwCode(), this.swLuupDevice.getId(), 2, ZW_Classcmd.CID_DIMMERLIGHT,
					String.valueOf(currentLevel), new MessageCallBack() {
					@Override
					public void result(final MessageResult messageResult) {
					}
				});
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int newLevel = seekBar.getProgress();
		this.levelSeekBarValue.setText(String.valueOf(newLevel));

		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {

			this.swLuupDevice.upDateComlunValue(ZW_Classcmd.CID_DIMMERLIGHT, String.valueOf(newLevel));
			
			if (newLevel < 1) {
				this.swLuupDevice.setStatus("0");
			} else {
				this.swLuupDevice.setStatus("1");
			}
		} else {

			middleStatus();
			// The slider stays disabled until the reply arrives, so a second level cannot be sent
			// while one is pending.
			seekBar.setEnabled(false);
			
			RequestDeviceOperationService.deviceOperation(SWLuupDevice.getGwCode(), this.swLuupDevice.getId(), 2, ZW_Classcmd.CID_DIMMERLIGHT,
					String.valueOf(newLevel), new MessageCallBack() {
					@Override
					public void result(final MessageResult messageResult) {
						// The reply may arrive off the handler's thread, so all widget changes are
						// posted to the handler.
						SWUIDimmableLight.this.handler.post(new Runnable() {
							@Override
							public void run() {
								seekBar.setEnabled(true);

								if (messageResult.getCode().equals(MessageResult.SUCCESS)) {
									
									if (newLevel <= 0) {
										
										// A level of 0 or less turns both the row and the model
										// off; this class's setIsOn also refreshes the readout.
										SWUIDimmableLight.this.setIsOn(false);
										SWUIDimmableLight.this.swLuupDevice.setOn(false);
										
									} else {
										// super is used so the readout is not rewritten here; the
										// model's on flag is left unchanged for a nonzero level.
										SWUIDimmableLight.super.setIsOn(true);
									}
								} else {
									
									if(messageResult.getCode().equals(MessageResult.FAIL)) {
										// TODO 网络错误等
									}else if(messageResult.getCode().equals(MessageResult.DUPLICATE_OPERATION)) {
										// TODO 重复操作或者操作过快，上次在操作还未返回
									}
								}
							}
						});
					}
				});
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Fires for user drags and for setProgress in init; progress 0 shows the light as off and
		// any other value as on, and the readout follows every step.
		if (progress == 0) {
			this.setIsOn(false);
		} else {
			this.setIsOn(true);
		}
	}

}
