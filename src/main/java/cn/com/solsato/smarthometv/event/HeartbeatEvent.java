/*
 * Defines an empty marker type with no fields or methods; the type itself is the whole message.
 */
package cn.com.solsato.smarthometv.event;

public class HeartbeatEvent {

}
