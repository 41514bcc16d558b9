package com.solsato.smarthome.event;

/**
 * 更新房间ui
 */
public class UpdateRoomUIEvent {

}
