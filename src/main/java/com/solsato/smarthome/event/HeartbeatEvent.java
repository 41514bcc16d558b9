package com.solsato.smarthome.event;

/**
 * 网关服务器心跳命令状态多媒体状态情景按钮状态发生变化时的事件
 */
public class HeartbeatEvent {

}
