/*
 * Defines an empty marker type with no fields; its class alone carries meaning.
 */
package cn.com.solsato.smarthometv.event;

public class DialogEvent {
}
