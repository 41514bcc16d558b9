/*
 * Menu entry pairing an icon resource id with a display name.
 */
package com.solsato.smarthome.po;

import android.support.annotation.NonNull;

/**
 * Menu in MainActivity
 */
public class Menu {
    private int iconResourceID;// menu图标
    private String name;// menu名字

    /**
     * No-arg form leaves the icon as 0 and the name null until the setters run.
     */
    public Menu() {

    }

    public Menu(@NonNull int iconResourceID, @NonNull String name) {
        this.iconResourceID = iconResourceID;
        this.name = name;
    }

    public int getIconResourceID() {
        return iconResourceID;
    }

    public void setIconResourceID(int iconResourceID) {
        this.iconResourceID = iconResourceID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
