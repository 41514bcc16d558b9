package com.solsato.smarthome.event;

/**
 * 长连接回调事件
 */
public class LongConnCallbackEvent {

}
