/*
 * TV device whose level holds a volume value, with volume changes sent as a SetLoadLevelTarget
 * action of the Dimming1 service, either synchronously or on the shared thread pool.
 */
package com.sw.luupdevice;

import com.util.MessageCallBack;

import pub.net.MessageResult;

public final class SWTVSet extends SWLuupDevice {
	private int volumn;
	
	private int channel;
	
	public int getLevel() {
		return volumn;
	}

	public void setLevel(int volumn) {
		this.volumn = volumn;
	}

	public SWTVSet(SWLuupDevice base) {

	}

	public MessageResult volumnControl(int leveTarget) {
		MessageResult result = null;

		String urlStr = "/data_request?id=lu_action&DeviceNum=" + this.getId()
				+ "&serviceId=urn:upnp-org:serviceId:Dimming1&action=SetLoadLevelTarget&newLoadlevelTarget=" + leveTarget;

		return result;

	}
	
	public void volumnControl(int leveTarget, MessageCallBack callBack) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				int count = 0;
				boolean flag = false;
				MessageResult result = null;
				while ((count < maxReConnect) && !flag) {
					result = volumnControl( leveTarget);
					count++;
					// flag turns true after the first attempt, so the loop runs at most once and
					// the callback fires only when maxReConnect is above 0.
					flag = true;
				}

				if (flag) {
					callBack.result(result);
				}
			}
		};
		ThreadsPool.executorService.submit(runnable);
	}
}
