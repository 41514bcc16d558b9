/*
 * Mutable data holder for one scene tile. It holds image and switch resource ids, a second image
 * for linkage timers, a background, the scene id, name and service id, the room name, the on state
 * and the list of DevinScene entries the scene controls. Accessors store and return fields
 * unchanged with no checks, and fields are declared among them.
 */
package com.solsato.smarthome.po;

import java.util.ArrayList;

/**
 * Scene item
 */
public class SceneGridItem {
    private int sceneImgSourceID;

    private String sceneID;

    private boolean isOn;

    /**
     * A second image id, independent of sceneImgSourceID; setting one does not change the other.
     */
    private int sceneImgSourceIDforLiandongTimer;

    public int getSceneImgSourceIDforLiandongTimer() {
        return sceneImgSourceIDforLiandongTimer;
    }

    public void setSceneImgSourceIDforLiandongTimer(
            int sceneImgSourceIDforLiandongTimer) {
        this.sceneImgSourceIDforLiandongTimer = sceneImgSourceIDforLiandongTimer;
    }

    public int getItemBg() {
        return itemBg;
    }

    public void setItemBg(int itemBg) {
        this.itemBg = itemBg;
    }

    /**
     * Background resource id, 0 until setItemBg is called.
     */
    private int itemBg;

    /**
     * Returns the stored list itself, so caller changes alter this item's list; null until
     * setDevinSceneList runs.
     */
    public ArrayList<DevinScene> getDevinSceneList() {
        return devinSceneList;
    }

    /**
     * Stores the given reference as is, so the caller and this item share one list.
     */
    public void setDevinSceneList(ArrayList<DevinScene> devinSceneList) {
        this.devinSceneList = devinSceneList;
    }

    // 房间名
    private String roomName;

    /**
     * Not tied to isOn; changing the on state does not update this id.
     */
    private int sceneSwitchSourceID;

    private String sceneName;

    /**
     * An int id, while sceneID is a string; the two are set separately.
     */
    private int serviceID;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private ArrayList<DevinScene> devinSceneList;

    public int getSceneImgSourceID() {
        return sceneImgSourceID;
    }

    public void setSceneImgSourceID(int sceneImgSourceID) {
        this.sceneImgSourceID = sceneImgSourceID;
    }

    public int getSceneSwitchSourceID() {
        return sceneSwitchSourceID;
    }

    public void setSceneSwitchSourceID(int sceneSwitchSourceID) {
        this.sceneSwitchSourceID = sceneSwitchSourceID;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean isOn) {
        this.isOn = isOn;
    }

    public String getSceneID() {
        return sceneID;
    }

    public void setSceneID(String sceneID) {
        this.sceneID = sceneID;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getServiceID() {
        return serviceID;
    }

    public void setServiceID(int serviceID) {
        this.serviceID = serviceID;
    }

}
