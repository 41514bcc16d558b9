package com.solsato.smarthome.event;

/**
 * 设备模板广播触发的事件和通过心跳返回设备服务广播状态的事件
 * 之中的更新设备状态ui
 */
public class UpdateDevicesUIEvent {

}
