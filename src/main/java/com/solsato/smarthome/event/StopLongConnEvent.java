package com.solsato.smarthome.event;

/**
 * 停止长连接事件
 */
public class StopLongConnEvent {

}
