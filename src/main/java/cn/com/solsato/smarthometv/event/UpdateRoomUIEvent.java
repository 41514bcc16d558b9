/*
 * Defines an empty marker type that holds no fields, so receivers act on its class alone.
 */
package cn.com.solsato.smarthometv.event;

public class UpdateRoomUIEvent {
}
