/*
 * Security sensor device holding armed and tripped values, with arm operations that address the
 * Armed variable of the SecuritySensor1 service by device id. The callback form runs the
 * synchronous changeArm on the shared ThreadsPool with retries and then reports the last result.
 */
package com.sw.luupdevice;

import com.util.MessageCallBack;

import pub.net.MessageResult;

public class SWSecuritySensor extends SWLuupDevice {
	private int armed;

	private int tripped;

	public SWSecuritySensor(SWLuupDevice base) {

	}

	public final int getArmed() {
		return armed;
	}

	public final void setArmed(int armed) {
		this.armed = armed;
	}

	public final int getTripped() {
		return tripped;
	}

	public final void setTripped(int tripped) {
		this.tripped = tripped;
	}

	/**
	 * 得到当前的是否有人
	 * 
	 * @return -1
	 */
	public final int getCurrentTripped() {
		return -1;
	}

	/**
	 * 得到正常返回信息
	 * 
	 * @param value
	 * @return
	 */
	protected final MessageResult changeArm(int value) {
		MessageResult result = null;

		String urlStr = "/data_request?id=lu_variableset&DeviceNum=" + this.getId()
				+ "&serviceId=urn:micasaverde-com:serviceId:SecuritySensor1&Variable=Armed&Value=" + value;

		return result;

	}

	/**
	 * 得到防御状态
	 * 
	 * @return
	 */
	public final MessageResult getCurrentArmValue() {
		MessageResult result = null;

		String urlStr = "/data_request?id=variableget&DeviceNum=" + this.getId()
				+ "&serviceId=urn:micasaverde-com:serviceId:SecuritySensor1&Variable=Armed";

		return result;
	}

	/**
	 * 在线程池中重试设置防御状态，完成后回调
	 */
	protected final void changeArm(int value, MessageCallBack callBack) {
		// Retries up to SWLuupDevice.maxReConnect times and stops early on the first non-null
		// result whose isFlag is true; callBack then gets the last result, which is null if
		// maxReConnect is 0 or every attempt returned null.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				int count = 0;
				boolean flag = false;
				MessageResult result = null;
				while ((count < SWLuupDevice.maxReConnect) && !flag) {
					result = changeArm(value);
					count++;
					flag = result != null && result.isFlag();
				}

				callBack.result(result);
			}
		};
		ThreadsPool.executorService.submit(runnable);
	}

	/**
	 * arm
	 */
	public final void arm(MessageCallBack callBack) {
		this.changeArm(1, callBack);
	}

	/**
	 * 得到正常返回信息
	 * 
	 * @return
	 */
	public final MessageResult arm() {
		return this.changeArm(1);
	}
}
