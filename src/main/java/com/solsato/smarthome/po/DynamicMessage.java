/*
 * Message shown in a list, with an image resource id and a clicked flag. The constructor sets text
 * and image, and both can be changed later.
 */
package com.solsato.smarthome.po;

/**
 * Dynamic message in main activity,used in main activity
 */
public class DynamicMessage {
    private String strMsg;// message

    /**
     * Starts at 0 but is always replaced by the constructor argument.
     */
    private int imgSourceID = 0;// image in this message

    public DynamicMessage(String strMsg, int imgSourceID) {
        this.strMsg = strMsg;
        this.imgSourceID = imgSourceID;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    /**
     * Declared after its accessors, but still starts false for every new message.
     */
    private boolean isClicked = false;

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public int getImgSourceID() {
        return imgSourceID;
    }

    public void setImgSourceID(int imgSourceID) {
        this.imgSourceID = imgSourceID;
    }
}
