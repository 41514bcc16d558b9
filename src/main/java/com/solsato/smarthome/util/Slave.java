/*
 * Finds a device value in the current property by device type and column id, scanning the devices
 * and then their column values in order.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

public class Slave {
	//根据设备类型和ComlunId获取设备值
	public static String getSlaveValueByTypeAndId(String type, String cid) {
		PropertyInfoEntity data = SWRequestData
				.getCurrentPropertyInfoEntity();
		String result = "";
		if (data != null) {
			// Expects a current property with a device list; type is matched against the device
			// type turned into a string, so type 5 must be passed as "5".
			for (int i = 0; i < data.getDevices().size(); i++) {
				if (type.equals(String.valueOf(data.getDevices().get(i).getType()))) {// 判断类型
					if (data.getDevices().get(i).getComlunValues() != null) {
						for (int j = 0; j < data.getDevices().get(i)
								.getComlunValues().size(); j++) {// 扫描ComlunId
							if (cid
									.equals(String.valueOf(data.getDevices()
											.get(i).getComlunValues().get(j)
											.getComlunId()))) {
								result = data.getDevices().get(i)
										.getComlunValues().get(j)
										.getComlunValue();
								// The first matching column of the first matching device wins;
								// with no match or no property the result is the empty string.
								return result;
							}
						}
					}
				}
			}

		}
		return result;
	}

}
