/*
 * Integer device-type codes, 1 through 18 with no repeats, and the key name devType under which
 * such a code is stored.
 */
package com.solsato.smarthome.constant;

public class DevTypeConstant {
    /**
     * These codes are not the ZW_Classcmd DEV_TYPE_* values: SOCKET is 2 here but DEV_TYPE_SOCKET
     * is -8 there, so one numbering cannot be compared with the other directly.
     */
    public static final int SOCKET = 2;
    public static final int AIRCONDITION = 1;
    public static final int CURTAIN = 7;
    public static final int PM25 = 5;
    public static final int CO2 = 6;
    public static final int ALARM = 10;
    public static final int MENCI = 4;
    public static final int MENCI_TIAOXING = 14;
    public static final int IR = 3;
    public static final int IR_FIBARO = 13;
    public static final int TV = 9;
    public static final int CAMERA = 8;
    public static final int LUMIN = 11;
    public static final int OVER_FLOW = 12;

    public static final int BOARD1 = 15;
    public static final int BOARD2 = 16;
    public static final int BOARD4 = 17;
    public static final int TEMP_HUMITIDY = 18;


    public static final String DEV_TYPE = "devType";
}
