package com.solsato.smarthome.event;

/**
 * 更新情景ui
 */
public class UpdateSceneUIEvent {

}
