package cn.com.solsato.smarthometv.event;

/**
 * 更新Devices界面通知事件 
 * */
public class UpdateDevicesUIEvent {

}
