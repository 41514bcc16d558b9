/*
 * Lists the UI groupings of devices, each with an id and a display name, and lets the UI step to
 * the next or previous grouping in declaration order. getAdapter builds or reuses one static list
 * adapter shared by all constants and fills it with the current host's devices for this grouping
 * and a room, taken from the current storey when one is set. viewFlag belongs to each constant,
 * but enum constants are singletons, so a change to it is seen process-wide.
 */
package com.sw.luupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sw.uiluupdevice.BaseUIDevice;
import com.sw.uiluupdevice.SWBaseAdapter;
import com.sw.uiluupdevice.SWLuupDeviceAdapter;

import java.util.List;

/**
 * 界面设备分类
 */
public enum SWUIDeviceCategory {
	/**
	 * 灯光
	 */
	UILight {

		private int id = 0;
		private String name = "灯光";

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getImage() {
			return 0;
		}

	},

	/**
	 * 安防
	 */
	UISecurity {
		private int id = 1;
		private String name = "安防";

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getImage() {
			return 0;
		}

	},

	/**
	 * 环境
	 */
	UIEnvironment {
		private int id = 2;
		private String name = "环境";

		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getImage() {
			return 0;
		}

	},

	/**
	 * 能耗
	 */
	UIEnergyConsumption {
		private int id = 5;
		private String name = "能耗";

		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getImage() {
			return 0;
		}

	},

	/**
	 * 影音
	 */
	UIVideoEntertainment {
		private int id = 10;
		private String name = "影音";

		public int getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getImage() {
			return 0;
		}

	};

	public int getId() {
		return 0;
	}

	public String getName() {
		return null;
	}

	private boolean viewFlag = true;

	public boolean isViewFlag() {
		return viewFlag;
	}

	public void setViewFlag(boolean viewFlag) {
		this.viewFlag = viewFlag;
	}

	public abstract int getImage();
	
	/**
	 * Counts positions until this constant's id matches, leaving i one past its index; for
	 * UISecurity i ends at 2, which gives UIEnvironment, and for UIVideoEntertainment i equals the
	 * length 5, which gives null.
	 */
	public SWUIDeviceCategory getNextCategory(){
		SWUIDeviceCategory [] list = SWUIDeviceCategory.values();
		int i = 0;
		for (SWUIDeviceCategory swuiDeviceCategory : list) {
			i++;
			
			if (this.getId() == swuiDeviceCategory.getId()) {
				break;
			}
		}
		
		
		return i<list.length?list[i]:null;
	}
	
	public SWUIDeviceCategory getPreCategory(){
		SWUIDeviceCategory [] list = SWUIDeviceCategory.values();
		int i = 0;
		for (SWUIDeviceCategory swuiDeviceCategory : list) {
			i++;
			
			if (this.getId() == swuiDeviceCategory.getId()) {
				break;
			}
		}
		 
		// i is one past this constant's index, so i-2 is the one before it; UILight leaves i at 1
		// and gets null.
		return i>1?list[i-2]:null;
	}
	
	private static SWLuupDeviceAdapter mainListAdapter;
	
	public SWBaseAdapter getAdapter(Context context,Handler handler,SWRoom room) {
		// When no host is current, the existing adapter is returned unchanged, which is null
		// before the first build.
		PropertyInfoEntity current = SWRequestData.getCurrentPropertyInfoEntity();
		if (current != null) {
			
			PropertyStorey ps = current.getCurrentStorey();
			List<BaseDevice> deviceList =null;
			if(ps==null){
				//所有设备
				deviceList = current.getDevices(this,room);
			}else{
				deviceList = ps.getDevices(this,room);
			}
			
			if (mainListAdapter == null) {
				mainListAdapter = new SWLuupDeviceAdapter(context,handler,deviceList);
			}else {
				// For a reused adapter, each child view of its parent that carries a BaseUIDevice
				// tag is added to the layout of its device's category; without a parent, a fresh
				// adapter is built instead.
				ViewGroup parent  = mainListAdapter.getParent();
				if (parent != null) {
					int alldeviceCount = parent.getChildCount();
					for (int i=0;i<alldeviceCount;i++){
						View view = parent.getChildAt(i);
						if (view != null) {
							Object object = view.getTag();
							if (object != null) {
								BaseUIDevice baseUIDevice =(BaseUIDevice) object;
								 SWDeviceCategory swd =baseUIDevice.getBaseDevice().getSWDeviceCategory();
								 swd.layout().addView(view);
							}
						}
					}
				}else {
					mainListAdapter = new SWLuupDeviceAdapter(context,handler,deviceList);
				}
			}
			mainListAdapter.setDeviceList(deviceList);

		}

		
		
		return  mainListAdapter;
	}
	
	public BaseAdapter getAdapter(){
		return mainListAdapter;
	}
	
	public void clearCacheList(){
		if(getAdapter() != null){
			((SWBaseAdapter)getAdapter()).cacheList.clear();
		}
	}
}
