/*
 * Reads connection details of the property SWRequestData currently holds; getPropertyID yields
 * null without a property, while getRemotePort calls getPort on it directly.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

public class GatewayUtil { 

    
    public static String getPropertyID() {
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        String propertyID = null;
        if (propertyInfoEntity != null) {
            propertyID = propertyInfoEntity.getPropertyCode();
        }
        return propertyID;
    }
    
    public static int getRemotePort() {
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        return propertyInfoEntity.getPort();
    }
   
}
