/*
 * Security sensor that adds bypass, which sets the armed value to 0 through the parent's
 * changeArm, either with a callback or synchronously.
 */
package com.sw.luupdevice;

import com.util.MessageCallBack;

import pub.net.MessageResult;

public final class SWSecurityBypassAble extends SWSecuritySensor {
	public SWSecurityBypassAble(SWLuupDevice base) {
		super(base);
	}

	/**
	 * Bypass
	 */
	public void bypass(MessageCallBack callBack) {
		this.changeArm(0, callBack);
	}

	/**
	 * Bypass
	 * 
	 * @return
	 */
	public MessageResult bypass() {
		return this.changeArm(0);
	}
}
