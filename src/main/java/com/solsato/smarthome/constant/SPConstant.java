/*
 * Five key strings for flags and an energy limit; a lookup matches only the exact string, case
 * included.
 */
package com.solsato.smarthome.constant;

public class SPConstant {
    public static final String HAS_SET_ENERGY = "hasSetEnergy";
    public static final String ENERGY_ALARM = "energyAlarm";
    public static final String FIELD_NAME = "mounthEnergyLimit";
    public static final String IS_FIRST_IN = "isFirstIn";
    public static final String LOGIN = "login";
}
