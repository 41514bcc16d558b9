/*
 * Holds process-wide static lists of real-time and daily arrays for PM2.5, CO2 and energy, plus a
 * string-keyed device index map and a list of energy device strings, all emptied together by
 * clearAll.
 */
package com.solsato.smarthome.util;

import java.util.ArrayList;
import java.util.HashMap;

public class Info {

    public static ArrayList<float[]> allRealTimePM25DataList = new ArrayList<float[]>();
    public static ArrayList<float[]> allDayPM25DataList = new ArrayList<float[]>();
    public static ArrayList<int[]> allRealTimeCO2DataList = new ArrayList<int[]>();
    public static ArrayList<int[]> allDayCO2DataList = new ArrayList<int[]>();
    public static ArrayList<Float[]> allRealTimeEnergyDataList = new ArrayList<Float[]>();
    public static ArrayList<Float[]> allDayEnergyDataList = new ArrayList<Float[]>();

    public static HashMap<String, Integer> devicesIndex = new HashMap<String, Integer>();
    public static ArrayList<String> energyDevicesList = new ArrayList<String>();



    public static ArrayList<Float[]> getAllRealTimeEnergyDataList() {
        return allRealTimeEnergyDataList;
    }

    /**
     * List.add(index, data) inserts and shifts later entries right, so index must lie between 0
     * and the current size.
     */
    public static void addRealTimeEnergyData(int index, Float[] data) {
        synchronized(Info.class.getClass()){
            allRealTimeEnergyDataList.add(index, data);
        }
    }

    /**
     * The same list and map objects stay in place, so references held elsewhere see them emptied.
     */
    public static void clearAll() {
        allRealTimePM25DataList.clear();
        allDayPM25DataList.clear();
        allRealTimeCO2DataList.clear();
        allDayCO2DataList.clear();
        allRealTimeEnergyDataList.clear();
        allDayEnergyDataList.clear();
        devicesIndex.clear();
        energyDevicesList.clear();

    }
}
