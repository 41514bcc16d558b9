package com.solsato.smarthome.event;

/**
 * 在开启声控定位和声控模式之间进行切换的事件
 */
public class UpdateDCRUIEvent {
	
}
