/*
 * Holds the data shared by devices: id, room, name, type, a list of column values, and links to
 * the owning PropertyInfoEntity and room. Category, parent id and room are derived lazily and
 * cached on first use. Column values are read and updated by column id, as the status update
 * parser does through upDateComlunValue.
 */
package com.sw.luupdevice;

import java.util.List;

public class BaseDevice{
	
	private int id;
	
	private String roomId;
	
	private String name;
	
	private int type;
	
	protected static int maxReConnect = 1;
	
	private List<ComlunValue> comlunValues;
	
	private SWDeviceCategory swDeviceCategory;
	
	//父节点
	private String parentId;
	
	private PropertyInfoEntity propertyInfoEntity;
	
	private SWRoom swRoom;
	
	//数据无变化的时候，此字段值为false;
	private boolean changeFlag = false;
	
	private long lastUpdateTime = 0;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The category is derived from type once and then cached, so a later setType does not change
	 * it unless setSWDeviceCategory replaces it.
	 */
	public SWDeviceCategory getSWDeviceCategory() {
		if(swDeviceCategory != null ) {
			return swDeviceCategory;
		}
		
		swDeviceCategory = SWDeviceCategory.getSWDeviceCategory(type);
		
		return swDeviceCategory;
	}
	
	public void setSWDeviceCategory(SWDeviceCategory swDeviceCategory) {
		this.swDeviceCategory = swDeviceCategory;
		
	}
	public PropertyInfoEntity getPropertyInfoEntity() {
		return propertyInfoEntity;
	}
	public void setPropertyInfoEntity(PropertyInfoEntity propertyInfoEntity) {
		this.propertyInfoEntity = propertyInfoEntity;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public String getParentId() {
		// The parent comes from column 12, the parent column in ComlunValue's table. While that
		// column is missing, the result stays null and the lookup repeats on each call.
		if(parentId == null){
			parentId = getValueById(12);
		}
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public synchronized SWRoom getRoom() {
		if(swRoom == null){
			// Requires the PropertyInfoEntity to be set. The room found by roomId is cached, and a
			// null result is looked up again next time.
			this.swRoom = propertyInfoEntity.getRoomById(roomId);
		}
		return swRoom;
	}
	
	public ComlunValue getComlunValueById(int id){
		if(comlunValues != null){
			for (ComlunValue comlunValue : comlunValues) {
				if(comlunValue.getComlunId() == id){
					return comlunValue;
				}
			}
		}
		return null;
	}
	public String getValueById(int id){
		ComlunValue comlunValue = getComlunValueById(id);
		return	comlunValue == null ? null : comlunValue.getComlunValue();
	}
	
	/**
	 * Updates the first column with a matching id, or appends a new one if none matches; requires
	 * the column list to be set.
	 */
	public void upDateComlunValue(int id , String value){
		ComlunValue comlunValue = null;
		for (ComlunValue candidate : comlunValues) {
			if(candidate.getComlunId() == id){
				comlunValue = candidate;
				break;
			}
		}
		if(comlunValue != null){
			comlunValue.setComlunValue(value);
		}else{
			comlunValues.add(new ComlunValue(id, value));
		}
	}
	public List<ComlunValue> getComlunValues() {
		return comlunValues;
	}
	public void setComlunValues(List<ComlunValue> comlunValues) {
		this.comlunValues = comlunValues;
	}
	public boolean isChangeFlag() {
		return changeFlag;
	}
	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
}
