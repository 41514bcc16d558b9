/*
 * Adds two image views to the virtual-device tile. setIsOn swaps both drawables, and update(View)
 * rebinds the tile to a recycled view, sends clicks on both views to this object and redraws.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.sw.luupdevice.VirtualDevice;

/**
 * The VirtualDevice twin of SWUIDevice_ImageButton: image and imageButton each show an on or off
 * drawable.
 */
public abstract class VirUIDevice_ImageButton extends VirUILuupDevice implements View.OnClickListener {

	/**
	 * The four resource ids start at 0, so subclasses must set them before setIsOn runs.
	 */
	protected int imgResIdOn;
	protected int imgResIdOff;
	protected int buttonResIdOn;
	protected int buttonResIdOff;
	
	public ImageButton imageButton;
	
	public VirUIDevice_ImageButton(Context context,Handler handler,View convertView,int deviceCategory,VirtualDevice device) {
		// deviceCategory is not passed on.
		super(context,handler,convertView,device);
	}
	
	/**
	 * @param isOn 设置设备状态
	 */
	@Override
	protected void setIsOn(boolean isOn) {
		super.setIsOn(isOn);
		this.image.setImageResource(isOn ? imgResIdOn : imgResIdOff);
		this.imageButton.setImageResource(isOn ? buttonResIdOn : buttonResIdOff);
	}

	@Override
	public void update(View convertView) {
		this.convertView = convertView;
		// Set again on every rebind, because convertView can be a different view each time.
		image.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		init();
	}

}
