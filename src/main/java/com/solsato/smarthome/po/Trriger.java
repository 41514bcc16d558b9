package com.solsato.smarthome.po;

/**
 * Trigger record kept entirely as strings except the on flag.
 */
public class Trriger {

	private String trrigerID;
	private String trrigerType;

	public boolean isON() {
		return isON;
	}

	public void setIsON(boolean isON) {
		this.isON = isON;
	}

	private String mainDevicesID;

	/**
	 * A separate field from trrigerID, so setting one leaves the other unchanged.
	 */
	private String trrigerIDs;
	private String vFlag;
	private String cid;
	private String cidValue;
	private String sceneID;

	/**
	 * Declared after its accessors and defaults to false.
	 */
	private boolean isON;


	public String getTrrigerID() {
		return trrigerID;
	}

	public void setTrrigerID(String trrigerID) {
		this.trrigerID = trrigerID;
	}

	public String getTrrigerType() {
		return trrigerType;
	}

	public void setTrrigerType(String trrigerType) {
		this.trrigerType = trrigerType;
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

	public String getTrrigerIDs() {
		return trrigerIDs;
	}

	public void setTrrigerIDs(String trrigerIDs) {
		this.trrigerIDs = trrigerIDs;
	}


}
