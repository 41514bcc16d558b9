/*
 * Event object carrying one int result code. The codes cover add, modify and delete outcomes for
 * devices, scenes and rooms, plus extra states such as gateway offline and the scene start steps.
 */
package com.solsato.smarthome.event;

/**
 * 增添修改删除操作事件
 */
public class CRUDEvent {
    /**
     * Codes 0 to 30 are all distinct, so a receiver can tell any outcome apart by comparing
     * getResult with these constants.
     */
    public static final int DEV_ADD_SUCCESS = 0;
    public static final int DEV_ADD_FAILUE = 1;
    public static final int DEV_ADD_TIMEOUT = 2;
    public static final int DEV_ADD_CLICK_AGAIN = 3;

    public static final int DEV_MODIFY_SUCCESS = 4;
    public static final int DEV_MODIFY_FAILUE = 5;
    public static final int DEV_MODIFY_TIMEOUT = 6;

    public static final int DEV_DEL_SUCCESS = 7;
    public static final int DEV_DEL_FAILUE = 8;
    public static final int DEV_DEL_TIMEOUT = 9;


    public static final int SCENE_ADD_SUCCESS = 10;
    public static final int SCENE_ADD_FAILUE = 11;
    public static final int SCENE_ADD_TIMEOUT = 12;

    public static final int SCENE_MODIFY_SUCCESS = 13;
    public static final int SCENE_MODIFY_FAILUE = 14;
    public static final int SCENE_MODIFY_TIMEOUT = 15;

    public static final int SCENE_DEL_SUCCESS = 16;
    public static final int SCENE_DEL_FAILUE = 17;
    public static final int SCENE_DEL_TIMEOUT = 18;

    public static final int ROOM_ADD_SUCCESS = 19;
    public static final int ROOM_ADD_FAILUE = 20;

    public static final int ROOM_DEL_SUCCESS = 21;
    public static final int ROOM_DEL_FAILUE = 22;

    public static final int ROOM_MODIFY_SUCCESS = 23;
    public static final int ROOM_MODIFY_FAILUE = 24;

    /**
     * Not tied to a single operation; it uses the same number space as the operation codes.
     */
    public static final int GETWAY_OFFLINE = 25;

    /**
     * Scene start and semi-success codes come after the room codes, so numeric order does not
     * follow operation grouping.
     */
    public static final int SCENE_ADD_START = 26;

    public static final int SCENE_ADD_SUCCESS_SEMI = 27;

    public static final int SCENE_DEL_START = 28;
    public static final int SCENE_DEL_SUCCESS_SEMI = 29;

    public static final int NO_DEV_FOR_SCENE_IN_ROOM = 30;


    /**
     * The default of 0 equals DEV_ADD_SUCCESS, but the only constructor always overwrites it.
     */
    private int result = 0;

    /**
     * No range check, so any int is kept, including values outside 0 to 30.
     */
    public CRUDEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

}
