/*
 * Reports whether the app is in remote mode by comparing SWRequestData's current use mode with
 * RemoteType; any other mode, including null, gives false.
 */
package com.solsato.smarthome.util;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

public class LoginTypeUtil {
    /**
     * @return true表示远程登录
     */
    public static boolean isRemoteType(){
        boolean flag=false;
        PropertyInfoEntity.Type useMode = SWRequestData.getUseMode();
        if (PropertyInfoEntity.Type.RemoteType==useMode) {
            flag=true;
        }
        return flag;
    }
}
