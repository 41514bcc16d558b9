/*
 * Defines one shared string constant that names the stored gateway IP setting.
 */
package cn.com.solsato.smarthometv.constant;

public class MyConstant {
	
	public final static String GATEWAY_IP = "gatewayIP";				//上次配置的IP
}
