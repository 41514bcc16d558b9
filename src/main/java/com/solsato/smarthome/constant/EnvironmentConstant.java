/*
 * String keys for environment readings, a room-name key and two device-type strings.
 */
package com.solsato.smarthome.constant;

public class EnvironmentConstant {
    public static final String HUMITIDY = "humidity";
    public static final String LUMINANCE = "lumin";
    public static final String TEMPERATURE = "temp";
    public static final String PM25 = "pm25";
    public static final String CO = "co";
    public static final String CO2 = "co2";
    public static final String CH4 = "ch4";

    public static final String ROOM_NAME = "roomname";

    /**
     * DEV_TYPE_CO2 equals CO2, but DEV_TYPE_PM25 ("pm2_5") differs from PM25 ("pm25"), so the two
     * PM2.5 constants are not interchangeable.
     */
    public static final String DEV_TYPE_CO2 = "co2";
    public static final String DEV_TYPE_PM25 = "pm2_5";
}
