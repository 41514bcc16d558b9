package cn.com.solsato.smarthometv.event;

/**
 * 长连接回调事件
 * */
public class LongConnCallbackEvent {
}
