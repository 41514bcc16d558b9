/*
 * Collects, in device-list order, the room name of each device of type ZW_Classcmd.DEV_TYPE_CO2 in
 * the current entity; null when there is no entity or no devices, empty when none match.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.ZW_Classcmd;

import java.util.ArrayList;

public class CO2Util {
  public static ArrayList<String> getAllDevicesRoomName()
     {

         PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
         ArrayList<String> list= null;
      if(currentEntity != null && currentEntity.getDevices() != null
              && currentEntity.getDevices().size() > 0){
          list= new ArrayList<String>();
      for (int i=0;i<currentEntity.getDevices().size();i++) {
          if(currentEntity.getDevices().get(i).getType()==ZW_Classcmd.DEV_TYPE_CO2) {
              // Added once per device, so a room with two CO2 devices appears twice.
              String room = currentEntity.getDevices().get(i).getRoom().getName();
              list.add(room);
          }
      }
      }
return list;
  }
}
