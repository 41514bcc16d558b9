package cn.com.solsato.smarthometv.event;

/**
 * 更新主界面通知事件 
 * */
public class UpdateMainUIEvent {
}
