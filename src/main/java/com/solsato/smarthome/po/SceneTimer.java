/*
 * Mutable data holder for one scene timer: run time, room name, on flag, timer id, linked scene id
 * and a frequency flag. All fields except the on flag are strings. Every accessor stores or
 * returns its field unchanged, with no parsing or format checks, so a field not yet set reads as
 * null or false.
 */
package com.solsato.smarthome.po;

/**
 * Scene timer
 */
public class SceneTimer {
    // 定时器执行时间
    private String time;

    // 定时器所控制的设备所在的房间名
    private String roomName;

    /**
     * Starts false; changed only through setIsON.
     */
    private boolean isON;

    /**
     * This timer's own id, separate from the sceneID it is linked to.
     */
    private String timerID;

    // 定时器所关联的情景id
    private String sceneID;

    // 定时器执行频率
    private String frequencyFlag;

    public boolean isON() {
        return isON;
    }

    public void setIsON(boolean isON) {
        this.isON = isON;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getTimerID() {
        return timerID;
    }

    public void setTimerID(String timerID) {
        this.timerID = timerID;
    }

    public String getTime() {
        return time;
    }

    /**
     * Stored as given text; no time format is checked here.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getSceneID() {
        return sceneID;
    }

    /**
     * No check that the id matches any existing scene.
     */
    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getFrequencyFlag() {
        return frequencyFlag;
    }

    /**
     * Stored as an opaque string; nothing here parses or validates it.
     */
    public void setFrequencyFlag(String frequencyFlag) {
        this.frequencyFlag = frequencyFlag;
    }

}
