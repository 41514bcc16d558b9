/*
 * List adapter that turns device models into rows. Each model gets one BaseUIDevice, kept in
 * cacheList and reused across getView calls. Row views are recycled per layout through SWLayout
 * pools. getView also records the list's parent view in a static field. update later walks that
 * parent's children from a pool thread and posts a redraw through the handler for each child whose
 * device has changed.
 */
package com.sw.uiluupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.SWDeviceCategory;
import com.sw.luupdevice.SWLayout;
import com.sw.luupdevice.ThreadsPool;

import java.util.ArrayList;
import java.util.List;

public final class SWLuupDeviceAdapter extends SWBaseAdapter {

	private LayoutInflater mInflater;
	public Context context;
	private Handler handler;
	/**
	 * Static, so it is shared by every adapter instance; it is set by getView or setParent, and
	 * update needs one of them to have run first.
	 */
	private static ViewGroup parent;
	
	private List<BaseDevice> deviceList;

	/**
	 * @return the deviceList
	 */
	public List<BaseDevice> getDeviceList() {
		return deviceList;
	}

	/**
	 * @param deviceList
	 *            the deviceList to set
	 */
	public void setDeviceList(List<BaseDevice> deviceList) {
		// Only this setter sorts; the constructors that take a list keep its order as given.
		this.deviceList = deviceList;
		sortDeviceList();
	}
	
	/**
	 * deviceList排序
	 */
	public void sortDeviceList() {
		// Selection sort by ascending getType into a new list, so the caller's list is not
		// reordered. For types [3,1,2]: pass 0 swaps the 1 to the front giving [1,3,2], pass 1
		// swaps the 2 forward giving [1,2,3]. Because it uses swaps, devices of equal type may
		// change their relative order.
		Object[] orgDeviceList = deviceList.toArray();
		
		deviceList = new ArrayList<BaseDevice>();
		
		int len = orgDeviceList.length; 
		 for (int i = 0; i < len; i++) { 
			 int k = i; 
	            for (int j = i + 1; j < len; j++) {
	            	BaseDevice d1 = (BaseDevice)orgDeviceList[k];
	            	BaseDevice d2 = (BaseDevice)orgDeviceList[j];
	                if (d1.getType() > d2.getType()) /*比较大小 */
	                    k = j; 
	            } 
	            if (i != k) { 
	                Object t = orgDeviceList[k]; 
	                orgDeviceList[k] = orgDeviceList[i]; 
	                orgDeviceList[i] = t; 
	            } 
	        } 
	        
		 for (Object o : orgDeviceList) {
			 deviceList.add((BaseDevice)o);
		 }
	}
	
	
	public boolean isDeviceListEmpty(){
		// Like getCount, this needs deviceList set by a constructor or setDeviceList first.
		return deviceList.isEmpty();
	}	

	public SWLuupDeviceAdapter(Context context) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public SWLuupDeviceAdapter(Context context, List<BaseDevice> deviceList) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.deviceList = deviceList;
	}

	public SWLuupDeviceAdapter(Context context, Handler handler, List<BaseDevice> deviceList) {
		this(context, deviceList);
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return deviceList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SWLuupDeviceAdapter.parent = parent;
		
		BaseDevice currentBaseDevice = deviceList.get(position);
		
		BaseUIDevice currentUIDevice = null;
		
		// Matching is by object identity, so a UI object is reused only for the same model
		// instance.
		for (BaseUIDevice swUIDevice : cacheList) {
			if (swUIDevice.getBaseDevice() == currentBaseDevice) {
				currentUIDevice = swUIDevice;
				break;				
			}
		}
		
		View currentView = null;
		
		try {
			SWDeviceCategory sWDeviceCategory = currentBaseDevice.getSWDeviceCategory();
			
			// A device with no category is shown as a Switch, and that category is stored on the
			// model so later calls see the same layout.
			if (sWDeviceCategory == null) {
				sWDeviceCategory = SWDeviceCategory.Switch;
				currentBaseDevice.setSWDeviceCategory(sWDeviceCategory);
			}
			
			SWLayout swLayout = sWDeviceCategory.layout();
			
			if (convertView != null) {
				Object t = convertView.getTag();
				if (t != null) {
					BaseUIDevice swui = (BaseUIDevice)t;
					// A recycled view is kept only if its previous owner used the same layout, and
					// it is then taken out of that layout's pool. Otherwise it is handed back to
					// the pool of the layout it came from.
					if (swui.getBaseDevice().getSWDeviceCategory().layout() == swLayout) {
						currentView = convertView;
						
						swLayout.remove(convertView);
						
					} else {
						swui.getBaseDevice().getSWDeviceCategory().layout().addView(convertView);
					}
				}
			}
			
			if (currentView == null) {
				// If there is no usable recycled view, a pooled view of this layout is tried first
				// and inflation is the last resort. A pooled view has its stale tag cleared.
				currentView = swLayout.getView();
				if (currentView != null) {
					boolean flag = parent.requestFocusFromTouch();	
					System.out.println(flag);
					parent.setSelected(false);
					currentView.setTag(null);
				} else {
					currentView = mInflater.inflate(sWDeviceCategory.layout().layout(), null);
				}
			}
			
			if (currentUIDevice == null) {
				currentUIDevice = sWDeviceCategory.createView(context, handler, currentView, position, currentBaseDevice);
				cacheList.add(currentUIDevice);
			}
			
			// The tag set here links the view to its UI object; update relies on it to skip views
			// that have since been bound to another device.
			synchronized (currentUIDevice) {
				
				currentView.setTag(currentUIDevice);
				
				currentUIDevice.updateView(currentView);
				
				// A row whose click flag is set, while the model's change flag is not set, is
				// shown in its middle status rather than its final state.
				if (currentUIDevice.isClickFlag()) {
					if (!currentBaseDevice.isChangeFlag()) {
						currentUIDevice.middleStatus();
					}
				}
			}


		} catch (Exception e) {			
			e.printStackTrace();
		}
		
		return currentView;
	}

	@Override
	public void update() {

		// The child count is read on a pool thread, but each row is handled in a runnable posted
		// to the handler, so view access happens on the handler's thread.
		ThreadsPool.executorService.submit(new Runnable() {

			@Override
			public void run() {
				int children = parent.getChildCount();
				for (int j = 0; j < children; j++) {
					final int i = j;
					
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// The count is read again because the list may have changed between
							// posting and running; indexes past the end are skipped.
							int c = parent.getChildCount(); 
							if (i < c) {
								View v = parent.getChildAt(i);
								
								synchronized (v) {
									if (v != null) {
										Object tag = v.getTag();
										
										if (tag != null) { 
											BaseUIDevice uiDevice = (BaseUIDevice)tag;
											// A row is redrawn only if its device reports a change
											// and its UI object's own view still carries it as its
											// tag, meaning the view has not been recycled for
											// another device.
											if (uiDevice.getBaseDevice().isChangeFlag()) {
												if (uiDevice.convertView.getTag() == uiDevice) {				
													uiDevice.update();						
												}
											}
										}
									}
								} 
							}
							
						}
					});
					
				}
			}
		});
	}

	public ViewGroup getParent() {
		return parent;
	}

	public void setParent(ViewGroup parent) {
		SWLuupDeviceAdapter.parent = parent;
	}

}
