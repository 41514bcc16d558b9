/*
 * Device model that keeps a status string, service ids and a battery level, resolving the battery
 * level from its own value or from its parent device.
 */
package com.sw.luupdevice;

import java.io.Serializable;
import java.util.List;

import pub.functions.Check;

public class SWLuupDevice extends BaseDevice implements Serializable {
    protected String tag = getClass().getName();
    private String status;
    private boolean isOn = false;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isOn() {
        // True only when status is exactly "1"; a null or any other status gives false.
        return "1".equals(this.status);
    }

    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }



    private List<String> serviceIdList;

    public List<String> getServiceIdList() {
        return serviceIdList;
    }

    public void setServiceIdList(List<String> serviceIdList) {
        this.serviceIdList = serviceIdList;
    }

    private int batteryLevel = -1;

    /**
     * 获取电池电量
     */
    public int getBatteryLevel() {
        String parentId;
        // Takes the level from value id 20 when Check accepts it. Otherwise it asks the parent
        // found through getParentId, which can recurse up the chain. If neither gives a number,
        // the last stored level, initially -1, is returned.
        String levelStr = this.getValueById(20);
        if (levelStr != null && Check.check(levelStr, "^-?[0-9_]{1,18}")) {
            this.batteryLevel = Integer.parseInt(levelStr);
        } else {
            parentId = this.getParentId();
            if (Check.check(parentId, "^-?[0-9_]{1,18}")) {
                BaseDevice device = this
                        .getPropertyInfoEntity()
                        .getDeviceById(Integer.parseInt(parentId));
                if (device != null) {
                    SWLuupDevice crestronDevice = (SWLuupDevice) device;
                    this.batteryLevel = crestronDevice.getBatteryLevel();
                }
            }
        }
        return batteryLevel;
    }

    /**
     * 设置电池电量
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public static interface IntCallBack {
        public void resultInt(int position);
    }


    private static String gwCode;

    public static String getGwCode() {
        return gwCode;
    }

    /**
     * Writes a static field, so the value is shared by every instance.
     */
    public void setGwCode(String gwcode) {
        gwCode = gwcode;
    }
}
