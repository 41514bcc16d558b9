/*
 * Device subclass that keeps a light level in an int with a plain getter and setter.
 */
package com.sw.luupdevice;

/**
 * 亮度计
 */
public final class SWLightSensor extends SWLuupDevice {
    /**
     * 亮度
     */
    private int lightLevel;


    public SWLightSensor(SWLuupDevice luup) {
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public void setLightLevel(int lightLevel) {
        this.lightLevel = lightLevel;
    }

}
