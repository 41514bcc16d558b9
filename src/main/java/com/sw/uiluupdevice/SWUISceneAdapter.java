/*
 * Adapts a list of SWScene objects for a list view, counting rows from the list and reporting
 * emptiness through isDeviceListEmpty. The list reference is kept as given, so later changes the
 * caller makes to it show up in getCount without a copy.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sw.luupdevice.SWScene;

import java.util.List;

public final class SWUISceneAdapter extends SWBaseAdapter {
	public Context context;
	private LayoutInflater mInflater;
	private Handler handler;
	private List<SWScene> scenes;
	public List<SWScene> getScenes() {
		return scenes;  
	}

	public void setScenes(List<SWScene> scenes) {
		this.scenes = scenes;
	} 
	public SWUISceneAdapter(Context context,List<SWScene> scenes) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.scenes = scenes;
	}

	/**
	 * Delegates to the two-argument constructor for the inflater and list, then stores the
	 * handler.
	 */
	public SWUISceneAdapter(Context context,Handler handler,
			List<SWScene> scenes) {
		this(context,scenes);
		this.handler = handler;
		this.scenes = scenes;
	}
	
	@Override
	public int getCount() {
		// Needs a non-null list; an empty list gives 0 rows.
		return scenes.size();
	} 
 
	@Override  
	public Object getItem(int position) {
		return null;  
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override  
	public void update() {
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView; 
	}
	@Override
	public boolean isDeviceListEmpty() {
		return scenes.isEmpty();
	}
}
