/*
 * Integer message codes for device, scene and room outcomes and a few other events; each value
 * from 1 to 23 appears once, so all of them can label cases of one switch.
 */
package com.solsato.smarthome.constant;

public class HandlerConstant {
    public static final int ADD_DEVICES_TIME_OUT = 1;
    public static final int DEL_DEVICES = 2;
    public static final int DEL_DEVICES_TIME_OUT = 3;
    public static final int MODIFY_DEVICES_SUCCESS = 4;
    public static final int ADD_SCENE_SUCCESS = 5;
    public static final int ADD_SCENE_FAILURE = 6;
    public static final int DEL_SCENE_SUCCESS = 7;
    public static final int DEL_SCENE_FAILURE = 8;
    public static final int MODIFY_SCENE_SUCCESS = 9;
    public static final int MODIFY_SCENE_FAILURE = 10;
    public static final int ADD_ROOM_SUCCESS = 11;
    public static final int ADD_ROOM_FAILURE = 12;
    /**
     * The room-delete pair is the only one declared failure-first, but its values keep the
     * success-then-failure order: success is 13 and failure is 14.
     */
    public static final int DEL_ROOM_FAILURE = 14;
    public static final int DEL_ROOM_SUCCESS = 13;
    public static final int HAS_DEVICES_IN_ROOM = 15;
    public static final int MODIFY_ROOM_SUCCESS = 16;
    public static final int MODIFY_ROOM_FAILURE = 17;

    /**
     * PM25 and CO2 here (18, 19) are separate from the DevTypeConstant codes of the same names (5,
     * 6).
     */
    public static final int PM25 = 18;
    public static final int CO2 = 19;
    public static final int EXIT = 20;
    public static final int RESET = 21;
    public static final int CLICK_NOTIFY_INFO = 22;
    public static final int LOGIN_REC_DATA_SUCCESS = 23;
}
