/*
 * Builds an AirConditioner snapshot from the current property entity held by SWRequestData, either
 * for the first device of type ZW_Classcmd.DEV_TYPE_AC or for a given id. Both methods copy column
 * values 22, 21 and 27 into mode, wind power and show value. They take the on flag from the
 * SWLuupDevice with the same id, and the gateway code from the static SWLuupDevice.getGwCode().
 * Each call builds a fresh object and nothing is kept between calls.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.util.ZW_Classcmd;
import com.solsato.smarthome.po.AirConditioner;

import java.util.List;

public class ACUtil {

    /**
     * Scans the device list in order and returns at the first AC match, so when several AC devices
     * exist only the earliest is reported; null means no entity, a null or empty list, or no
     * match.
     */
    public static AirConditioner getACDevices() {
        PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
        AirConditioner ac ;
        if (currentEntity != null) {
            List<BaseDevice> deviceList = currentEntity.getDevices();
            if(deviceList == null)
                return null;
            int deviceCount = deviceList.size();
            if (deviceCount < 1)
                return null;
            for (int i = 0; i < deviceCount; i++) {
                int type = deviceList.get(i).getType();
                if (type == ZW_Classcmd.DEV_TYPE_AC) {
                    LogUtil.e("找到空调设备！");
                    ac = new AirConditioner();
                    BaseDevice bd = deviceList.get(i);
                    // Column 22 becomes mode, 21 wind power and 27 show value, the same mapping
                    // getACDevicesByID uses.
                    ComlunValue cvMode = bd.getComlunValueById(22);
                    String strMode = cvMode.getComlunValue();
                    ComlunValue cvWindPower = bd.getComlunValueById(21);
                    String strWindPower = cvWindPower.getComlunValue();
                    ComlunValue cvShowValue = bd.getComlunValueById(27);
                    String strShowValue = cvShowValue.getComlunValue();


                    int id = bd.getId();
                    // The on flag comes from the SWLuupDevice looked up by this id, not from the
                    // BaseDevice.
                    SWLuupDevice swLuupDevice = currentEntity.getSWLuupDevice(id);
                    boolean isOn = swLuupDevice.isOn();
                    // getGwCode is called on the class with no device argument, so it does not
                    // depend on which device matched.
                    String gwCode = SWLuupDevice.getGwCode();


                    ac.setMode(strMode);
                    ac.setOn(isOn);
                    ac.setShowValue(strShowValue);
                    ac.setWindPower(strWindPower);
                    ac.setGetWayCode(gwCode);
                    ac.setId(id);
                    return ac;
                }
            }

        }
        // Also reached when the list is non-empty but holds no device of the AC type.
        return null;
    }

  /**
   * Returns null only when there is no current entity. Otherwise it fills id, mode, wind power,
   * show value, the on flag and gateway code.
   */
  public static AirConditioner getACDevicesByID(int id){
      PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
      AirConditioner ac = null ;
      if (currentEntity != null) {
          // Unlike getACDevices, the type of the device found by id is not checked, so any id is
          // read with the same column mapping.
          BaseDevice acDevices = currentEntity.getDeviceById(id);
          ac = new AirConditioner();
          ComlunValue cvMode = acDevices.getComlunValueById(22);
          String strMode = cvMode.getComlunValue();
          ComlunValue cvWindPower = acDevices.getComlunValueById(21);
          String strWindPower = cvWindPower.getComlunValue();
          ComlunValue cvShowValue = acDevices.getComlunValueById(27);
          String strShowValue = cvShowValue.getComlunValue();
          ac.setOn(currentEntity.getSWLuupDevice(id).isOn());
          ac.setId(id);
          String gwCode = SWLuupDevice.getGwCode();
          ac.setMode(strMode);
          ac.setWindPower(strWindPower);
          ac.setShowValue(strShowValue);
          ac.setGetWayCode(gwCode);
      }
      // Null here only when the entity was absent.
      return ac;
  }
}
