package com.solsato.smarthome.event;

/**
 * 更新定时器ui
 */
public class UpdateSceneTimerUIEvent {

}
