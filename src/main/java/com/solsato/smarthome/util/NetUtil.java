/*
 * Checks the active network through ConnectivityManager; both methods return false for a null
 * context or when there is no active network.
 */
package com.solsato.smarthome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * 判断有无网络
     */
    public static boolean isNetworkConnected(Context context) {

        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            if (activeInfo != null) {
                // An active network counts as connected when its NetworkInfo reports it available.
                return activeInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断网络是否是wifi
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);

            NetworkInfo activeInfo = manager.getActiveNetworkInfo();
            // Only the type of the active network is tested, so an active Wi-Fi network returns
            // true and any other type returns false.
            if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
