/*
 * Looks up rooms in the property held by SWRequestData, reading it again on each call through
 * getDataObj. The methods map between room names and ids, list rooms, and check whether a name is
 * taken or a room still holds devices. The id -1 is a shared sentinel: getRoomIdByRoomName returns
 * it when no room matches, and getRoomNameByRoomID turns it into the 全部房间 label.
 */
package com.solsato.smarthome.util;

import android.text.TextUtils;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.SWRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房间管理类
 */
public class RoomUtil {

    /**
     * 获取数据对象
     */
    private static PropertyInfoEntity getDataObj() {
        return SWRequestData.getCurrentPropertyInfoEntity();
    }
    /**
     * 界面显示所有房间名字与ID
     *
     * @return 获取所有房间的名字 <房间名字，ID>的列表
     */
    public static ArrayList<HashMap<String, String>> getAllRoomsNameAndID() {
        PropertyInfoEntity propertyInfoEntity = getDataObj();
        ArrayList<HashMap<String, String>> roomNameIDList = new ArrayList<>();
        // With no property the list comes back empty, but a null room list gives null, so callers
        // must handle both.
        if (propertyInfoEntity!=null) {
            List<SWRoom> rooms = propertyInfoEntity.getRooms();
            if (rooms==null) {
                roomNameIDList=null;
            }else {
                // Each room becomes a map with the keys roomName and roomId, in the order the
                // property lists the rooms.
                for (SWRoom swRoom : rooms) {
                    HashMap<String, String> roomNameMap = new HashMap<>();
                    roomNameMap.put("roomName", swRoom.getName());
                    roomNameMap.put("roomId", swRoom.getId());
                    roomNameIDList.add(roomNameMap);
                }
            }
        }

        return roomNameIDList;
    }

    /**通过房间名字获取房间ID
     *
     * @param roomName 房间名字
     * @return 房间的ID
     */
    public static String getRoomIdByRoomName(String roomName) {
        String roomId = "";
        PropertyInfoEntity propertyInfoEntity = getDataObj();
        if (propertyInfoEntity!=null) {
            List<SWRoom> rooms = propertyInfoEntity.getRooms();
            if (rooms==null) {
                return null;
            }
            // Names are matched exactly with equals, and the first match wins.
            for (SWRoom swRoom : rooms) {
                if (swRoom.getName().equals(roomName)) {
                    roomId = swRoom.getId();
                    break;
                }
            }
        }
        // No property, no match or an empty id all end as -1; only a null room list returns null.
        if (TextUtils.isEmpty(roomId)) {
            roomId = "-1";
        }

        return roomId;
    }

    /**通过房间ID获取房间名字
     * @param roomID 房间ID
     */
    public static String getRoomNameByRoomID(String roomID) {
        String roomName = "";
        // roomID must be non-null; -1 is the same sentinel that getRoomIdByRoomName returns when
        // no room matches.
        if (roomID.equals("-1")) {
            roomName = "全部房间";
        } else {
            PropertyInfoEntity data = getDataObj();
            // Without a current property the result stays the empty string.
            if (data!=null) {
                roomName = data.getRoomById(roomID).getName();
            }
        }
        return roomName;
    }

    /**检查房间名字是否已经存在
     * @param name 新建的房间名字
     */
    public static boolean isNameExist(String name) {
        boolean isExist = false;
        // Unlike the lookups above, this expects a current property with a non-null room list; the
        // match is exact and case-sensitive.
        PropertyInfoEntity data = getDataObj();
        List<SWRoom> roomList = data.getRooms();
        for (SWRoom room : roomList) {
            String tempName = room.getName();
            if (tempName.equals(name)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }
    /**查询某个房间里是否还存在设备
     * @param roomId 当前需要删除的房间ID
     */
    public static boolean hasDevicesInRoom(String roomId) {
        boolean hasDevices= false;
        // Expects a current property with a device list; each device's room id is compared exactly
        // with roomId, stopping at the first hit.
        PropertyInfoEntity data = getDataObj();
        List<BaseDevice> devices = data.getDevices();
        for (BaseDevice d : devices) {
            if (d.getRoomId().equals(roomId)) {
                hasDevices=true;
                break;
            }
        }        
        return hasDevices;
    }

    public static ArrayList<String> getAllRoomNames() {
        PropertyInfoEntity entity = getDataObj();
        // Returns null when there is no property or no room, otherwise every room name in list
        // order.
        ArrayList<String> result = null;
        if (entity != null) {
            List<SWRoom> rooms = entity.getRooms();
            if (rooms != null && rooms.size() > 0) {
                result = new ArrayList<>();
                for (SWRoom swRoom : rooms) {
                    String roomName = swRoom.getName();
                    result.add(roomName);
                }
            }

        }
        return result;
    }
}
