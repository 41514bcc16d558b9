/*
 * Plain data holder for one air conditioner: mode, wind power, the value shown on its switch, on
 * state, gateway code, device id and device name. Each field has a getter and setter that store
 * and return values with no checks or conversion, so the string fields stay null and id stays 0
 * until set.
 */
package com.solsato.smarthome.po;

/**
 * 空调
 */
public class AirConditioner {

    // 模式
    private String mode;
    // 风力
    private String windPower;
    // 显示在开关上的值
    private String showValue;
    // 是否开启
    private boolean isOn;
    
    //网关id
    private String getWayCode;
    
    //设备id
    private int id;
    
    /**
     * Device name is left out of toString, unlike the other fields.
     */
    private String devName;

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * Stays 0 until setId is called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGetWayCode() {
        return getWayCode;
    }

    public void setGetWayCode(String getWayCode) {
        this.getWayCode = getWayCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWindPower() {
        return windPower;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    /**
     * Builds a one-line debug string; unset string fields print as null.
     */
    @Override
    public String toString() {
        return "AirConditioner [mode=" + mode + ", windPower=" + windPower
                + ", showValue=" + showValue + ", isOn=" + isOn
                + ", getWayCode=" + getWayCode + ", id=" + id + "]";
    }

}
