/*
 * Reads and writes the powermeterLevel configuration parameter of the current property through
 * asynchronous OkHttp GET requests. Both methods do nothing when no current property is selected,
 * and both return at once, with replies handled on OkHttp's background thread. Setting only logs
 * the reply. Reading pulls the v1 value out of the reply text and publishes it as an
 * EnergyValueEvent on the default EventBus, so a caller gets the value only by subscribing to that
 * event.
 */
package com.service;

import android.text.TextUtils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.solsato.smarthome.event.EnergyValueEvent;
import com.solsato.smarthome.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 能耗超标设置服务
 */
public class EnergyAlarmService {

	/**
	 * 设置能耗超标参数
	 * @param value
	 */
	public static void setEnergyAlarmValue(String value) {

		PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

		// Without a current property there is no pid to put in the query, so nothing is sent,
		// logged or posted.
		if (propertyInfoEntity != null) {

			String pid = propertyInfoEntity.getPropertyCode();
			String address = "http://server.example:8090/homenet/security/configParameter.action?pid=" + pid + "&name=powermeterLevel&v1=" + value;
			LogUtil.e("EnergyAlarmService-setEnergyAlarmValue()-能耗超标设置地址：" + address);

			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(address).build();

			// enqueue returns immediately, and the reply is only written to the log.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {

				}

				@Override
				public void onResponse(Response response) throws IOException {
					String result = response.body().string();
					LogUtil.e("EnergyAlarmService-setEnergyAlarmValue()-onResponse()-能耗设置结果：" + result);
				}
			});

		}
	}

	/**
	 * 获取能耗超标值
	 */
	public static void getEnergyAlarmValue() {

		PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

		if (propertyInfoEntity != null) {

			String pid = propertyInfoEntity.getPropertyCode();
			String address = "http://server.example:8090/homenet/security/getConfigParameter.action?pid=" + pid + "&name=powermeterLevel";
			LogUtil.e("EnergyAlarmService-getEnergyAlarmValue()-获取能耗超标值地址：" + address);

			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(address).build();

			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {

				}

				@Override
				public void onResponse(Response response) throws IOException {

					String result = response.body().string();
					LogUtil.e("EnergyAlarmService-getEnergyAlarmValue()-onResponse()-获取能耗超标值结果：" + result);

					// 解析xml
					if (!TextUtils.isEmpty(result) && result.contains("v1") && result.contains("v2")) {
						// Takes the text between v1=' and the next ' v2. For a reply containing
						// v1='80' v2='0', the start lands four characters after the v in v1, just
						// past the opening quote, and the value is 80.
						String value = result.substring(result.indexOf("v1=\'") + 4, result.indexOf("\' v2"));
						// 发布值
						EventBus.getDefault().post(new EnergyValueEvent(value));
						LogUtil.e("value: " + value);
					}


				}
			});

		}
	}

}
