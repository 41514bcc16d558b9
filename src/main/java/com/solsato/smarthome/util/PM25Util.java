/*
 * Collects the room names of all PM2.5 devices in the current property, in device order.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.ZW_Classcmd;

import java.util.ArrayList;

public class PM25Util {
    public static ArrayList<String> getAllDevicesRoomName() {
        PropertyInfoEntity entity = SWRequestData.getCurrentPropertyInfoEntity();
        ArrayList<String> result = null;

        // Returns null when there is no property or no device, and an empty list when devices
        // exist but none is of the PM2.5 type; two such devices in one room add that name twice.
        if (entity != null) {
            if (entity.getDevices() != null && entity.getDevices().size() > 0) {
                result = new ArrayList<String>();
                for (int i = 0; i < entity.getDevices().size(); i++) {

                    if (entity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {//PM2.5
                        String name = entity.getDevices().get(i).getRoom()
                                .getName();
                        result.add(name);
                    }
                }
            }
        }
        return result;

    }
}
