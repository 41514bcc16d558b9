/*
 * Serializable data holder for one device that a scene controls: security id, unique id, the
 * command value to send and the device id, all as strings with plain accessors.
 */
package com.solsato.smarthome.po;

import java.io.Serializable;

/**
 * 情景所控制的设备
 */
public class DevinScene implements Serializable {

    // 安全编号
    private String aID;

    // 唯一编号
    private String devCID;

    /**
     * Accessor names keep the lower-case a prefix, getaID and setaID, to match the field aID.
     */
    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }

    // 设备对应控制命令值
    private String devCIDValue;
    // 设备id
    private String devID;

    public String getDevCIDValue() {
        return devCIDValue;
    }

    public void setDevCIDValue(String devCIDValue) {
        this.devCIDValue = devCIDValue;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevCID() {
        return devCID;
    }

    public void setDevCID(String devCID) {
        this.devCID = devCID;
    }

}
