/*
 * Plain bean with a getter and setter for each field. No method checks or converts values, so
 * strings are stored as passed, null included.
 */
package com.solsato.smarthome.po;

/**
 * Trigger record kept entirely as strings except the on flag.
 */
public class Trigger {

	/**
	 * triggerID, triggerType, mainDevicesID, cid, cidValue and sceneID are all kept as strings,
	 * even where they hold ids or values.
	 */
	private String triggerID;
	private String triggerType;

	/**
	 * Accessor names follow the field spellings: isON and setIsON for the flag, and getvFlag and
	 * setvFlag for vFlag. Code that finds properties by name sees these exact spellings.
	 */
	public boolean isON() {
		return isON;
	}

	public void setIsON(boolean isON) {
		this.isON = isON;
	}

	private String mainDevicesID;

	/**
	 * A separate field from triggerID, so setting one leaves the other unchanged.
	 */
	private String triggerIDs;
	private String vFlag;
	private String cid;
	private String cidValue;
	private String sceneID;

	/**
	 * Declared after its accessors and defaults to false.
	 */
	private boolean isON;


	public String getTriggerID() {
		return triggerID;
	}

	public void setTriggerID(String triggerID) {
		this.triggerID = triggerID;
	}

	public String getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}

	public String getMainDevicesID() {
		return mainDevicesID;
	}

	public void setMainDevicesID(String mainDevicesID) {
		this.mainDevicesID = mainDevicesID;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCidValue() {
		return cidValue;
	}

	public void setCidValue(String cidValue) {
		this.cidValue = cidValue;
	}

	public String getvFlag() {
		return vFlag;
	}

	public void setvFlag(String vFlag) {
		this.vFlag = vFlag;
	}

	public String getSceneID() {
		return sceneID;
	}

	public void setSceneID(String sceneID) {
		this.sceneID = sceneID;
	}

	public String getTriggerIDs() {
		return triggerIDs;
	}

	public void setTriggerIDs(String triggerIDs) {
		this.triggerIDs = triggerIDs;
	}


}
