/*
 * Reads the current PropertyInfoEntity from SWRequestData and flattens its rooms into simple
 * lookups: a map from room name to room ID, and a list of socket-type devices wrapped as
 * EnergyDevices with their room name. Each call reads the entity afresh; nothing is cached.
 */
package cn.com.solsato.smarthometv.util;

import cn.com.solsato.smarthometv.po.EnergyDevices;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.SWRoom;
import com.util.ZW_Classcmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomsNameUtil {
	private static PropertyInfoEntity getDataObj(){
		return SWRequestData.getCurrentPropertyInfoEntity();
	}
	
	/**
	 * 返回全部房间名称和对应的房间ID
	 * */
	public static HashMap<String, String> getAllRoomsName(){
		PropertyInfoEntity currentEntity=getDataObj();
		HashMap<String, String> map=new HashMap<String,String>();;
		if(currentEntity!=null){
			List<SWRoom> rooms=currentEntity.getRooms();
			// An entity with no room list gives null, while a missing entity gives an empty map.
			if(rooms==null)return null;
			for (SWRoom room : rooms) {
				// Rooms sharing a name collapse to one key, and the later room's ID wins.
				map.put(room.getName(), room.getId());
			}
		}
		
		return map;
	}
	
	/**
	 * 查询全部能耗设备,包括其名称、ID、所在房间名称
	 * */
	public static ArrayList<EnergyDevices> getAllEnergyDev(){
		ArrayList<EnergyDevices>  allDev=new ArrayList<EnergyDevices>();
		PropertyInfoEntity currentEntity=getDataObj();
		if(currentEntity!=null){
			List<SWRoom> rooms=currentEntity.getRooms();
			if(rooms==null||rooms.size()<=0)return allDev;
			for (SWRoom room : rooms) {
				List<BaseDevice> devs=room.getDevices();
				for(BaseDevice dev:devs){
					// Only socket-type devices are collected, each tagged with its room's name.
					if(dev.getType()==ZW_Classcmd.DEV_TYPE_SOCKET){//能耗设备
						EnergyDevices energyDev=new EnergyDevices();
						energyDev.setSlaveName(dev.getName());
						energyDev.setSlaveID(dev.getId());
						energyDev.setRoomName(room.getName());
						allDev.add(energyDev);
					}
				}
			}
		}
		return allDev;
	}
	
	

}
