package com.solsato.smarthome.event;

/**
 * 监控界面getdid命令返回结果处理事件
 */
public class OpenCameraEvent {

}
