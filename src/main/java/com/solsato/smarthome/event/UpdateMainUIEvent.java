package com.solsato.smarthome.event;

/**
 * 更新场景ui和设备ui
 */
public class UpdateMainUIEvent {

}
