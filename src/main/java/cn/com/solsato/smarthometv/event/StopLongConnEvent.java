package cn.com.solsato.smarthometv.event;

/**
 * 停止长连接的通知事件
 * */
public class StopLongConnEvent {

}
