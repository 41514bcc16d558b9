/*
 * Adapter base that adds a shared cache of row UI objects and hooks for checking an empty device
 * list and refreshing rows.
 */
package com.sw.uiluupdevice;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SWBaseAdapter extends BaseAdapter {
	
	public  List<BaseUIDevice> cacheList = new ArrayList<BaseUIDevice>();

	public abstract boolean isDeviceListEmpty();
	
	public abstract void update();
	
}
