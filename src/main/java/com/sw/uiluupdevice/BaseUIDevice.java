/*
 * Abstract base for the UI of one device row in a list, holding the row's widgets, the context, a
 * handler and the row view the widgets were bound from. Subclasses fill the widgets in init and
 * the update methods. The list adapter matches rows to model devices with getBaseDevice, binds
 * them with updateView, and calls middleStatus when isClickFlag is set. isOn holds the displayed
 * on/off state, which subclasses change through setIsOn.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sw.luupdevice.BaseDevice;

import java.io.Serializable;

public abstract class BaseUIDevice implements Serializable {
	protected TextView title;
	protected ImageButton image;
	protected ImageButton image1;
	protected TextView comment;
	protected TextView batteryLevel;
	protected ImageView batteryLevelImage;
	protected LinearLayout bgView;
	Context mContext;
	protected Handler handler;
	
	protected View convertView;
	
	/**
	 * Read by the adapter through isClickFlag; together with the device's change flag it decides
	 * whether a row is redrawn in its middle status.
	 */
	protected boolean clickFlag = false;
	protected boolean isOn;
	/**
	 * Milliseconds from System.currentTimeMillis, written by subclasses when the user acts on the
	 * row.
	 */
	protected long lastOperationTime;
	
	protected abstract void init();
	
	/**
	 * A new row starts as off, with category 0 and id 0, until a subclass or caller sets them.
	 */
	public BaseUIDevice(Context context,Handler handler,View convertView) {
		this.mContext = context;
		this.isOn = false;
		this.deviceCategory = 0;
		this.deviceId = 0;
		this.convertView = convertView;
		this.handler = handler;
	}
	
	public abstract void update();
	
	protected abstract void update(View convertView);
	
	public abstract void updateView(View convertView);
	
	public long getLastOperationTime() {
		return lastOperationTime;
	}
	
	public abstract BaseDevice getBaseDevice();
	
	public abstract void middleStatus();

	public int deviceCategory;
	public int deviceId;

	/*
	 * is On or Off
	 */
	public final boolean isOn(){
		return this.isOn;
	}

	/**
	 * Subclasses override this to also swap images or labels, so they call super first to keep the
	 * stored flag in step.
	 */
	protected void setIsOn(boolean isOn) {
		this.isOn = isOn;
	}

	public boolean isClickFlag() {
		return clickFlag;
	}

}
