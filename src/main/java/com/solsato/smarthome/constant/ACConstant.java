/*
 * String values for air-conditioner fan modes (WIND_*) and operating modes (MODE_*); as strings,
 * they match only with exact spelling and case.
 */
package com.solsato.smarthome.constant;

public class ACConstant {
    public static final String WIND_AUTO = "Auto";// 自选
    public static final String WIND_OPEN = "ContinuousOn";
    public static final String WIND_CYCLE = "PeriodicOn";

    public static final String MODE_OFF = "Off";
    public static final String MODE_HEAT = "HeatOn";
    public static final String MODE_COOL = "CoolOn";
    public static final String MODE_AUTO = "AutoChangeOver";
}
