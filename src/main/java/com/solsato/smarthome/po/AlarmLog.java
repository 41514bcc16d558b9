/*
 * Security alarm entry holding device name, room name and alarm time, all stored as unparsed
 * strings through setters only.
 */
package com.solsato.smarthome.po;

/**
 * 安防日志
 */
public class AlarmLog {
    // 设备名称
    private String devicesName;

    // 房间名称
    private String roomName;

    // 报警时间
    private String createTime;

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
