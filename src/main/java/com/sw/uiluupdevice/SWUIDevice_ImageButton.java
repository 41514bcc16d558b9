/*
 * Base for rows showing an on/off image plus an image button. setIsOn keeps both pictures in step
 * with the state, and update binds this object as both views' click listener before running the
 * subclass's init.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.sw.luupdevice.SWLuupDevice;

public abstract class SWUIDevice_ImageButton extends SWUILuupDevice implements View.OnClickListener {

	/**
	 * Drawable ids chosen by setIsOn; subclasses must assign them before the state is first set.
	 */
	protected int imgResIdOn;
	protected int imgResIdOff;
	protected int buttonResIdOn;
	protected int buttonResIdOff;
	
	public ImageButton imageButton;
	
	public SWUIDevice_ImageButton(Context context,Handler handler,View convertView,int deviceCategory,SWLuupDevice swLuupDevice) {
		super(context,handler,convertView,swLuupDevice);
	}
	
	/**
	 * @param isOn 设置设备状态
	 */
	@Override
	protected void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
		// Both image and imageButton must already be bound, or this fails before the second image
		// changes.
		this.image.setImageResource(isOn ? imgResIdOn : imgResIdOff);
		this.imageButton.setImageResource(isOn ? buttonResIdOn : buttonResIdOff);
	}

	@Override
	public void update(View convertView) {
		this.convertView = convertView;
		image.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		init();
	}
	

}
