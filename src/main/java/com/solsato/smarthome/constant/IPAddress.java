/*
 * Fixed endpoint strings, a remote path joined from REMOTE_IP at compile time, and two mutable
 * static fields for gateway addresses.
 */
package com.solsato.smarthome.constant;

import java.util.ArrayList;

public class IPAddress {
    public static final String REMOTE_IP = "smarthome.example:8090";
    public static final String LOCAL_IP = "192.168.0.45";
    public static final String LOCAL_PORT = "10000";
    public static	String GATEWAY_IP = "";
    public static final String REMOTE_IP_ADDRESS = IPAddress.REMOTE_IP + "/"+ "cloudnet";
    /**
     * ArrayList does no locking, so threads that share this one list must coordinate.
     */
    public static ArrayList<String> LIST_IP = new ArrayList<String>();//存放本地搜索到的网关ip
}
