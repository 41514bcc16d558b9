/*
 * Requests the current property's notices by its property code and broadcasts the parsed list on
 * the default EventBus as a HomeInfoEvent. Nothing is sent when no current property is set. The
 * request goes through OkHttp's enqueue, so the event is posted from the thread running the
 * callback rather than from the caller.
 */
package com.service;

import android.text.TextUtils;

import com.service.handler.HomeInfoPull;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.solsato.smarthome.event.HomeInfoEvent;
import com.solsato.smarthome.po.NotifyInfo;
import com.solsato.smarthome.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class HomeInfoService
{
	public static void queryInfo()
	{
		PropertyInfoEntity info = SWRequestData.getCurrentPropertyInfoEntity();
		if (null != info)
		{
			// The property code is placed in the query without URL encoding.
			String pid = info.getPropertyCode();
			String url = "http://smarthome.example:8090/smarthomenet"
					+ "/security/configeDataInfo!notifyMessage.action?" + "pid=" + pid;
			LogUtil.e("HomeInfoService-queryInfo()-动态通知信息地址：" + url);

			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).build();
			// enqueue returns immediately; the callback below runs later on a thread OkHttp
			// supplies.
			client.newCall(request).enqueue(new Callback()
			{

				// Network failures post no event, so subscribers hear nothing instead of an error.
				@Override
				public void onFailure(Request request, IOException e)
				{
				}

				@Override
				public void onResponse(Response response) throws IOException
				{
					String result = response.body().string();
					LogUtil.e("HomeInfoService-queryInfo()-onResponse()-结果：" + result);

					// An empty body also posts no event.
					if (!TextUtils.isEmpty(result))
					{
						HomeInfoPull homePull = new HomeInfoPull();
						try
						{
							homePull.parse(result);
							ArrayList<NotifyInfo> listInfos = homePull.getListNotifyInfo();
							// Status 1 carries the parsed list; status 2 with a null list, below,
							// marks a parse failure.
							EventBus.getDefault().post(new HomeInfoEvent(1, listInfos));
						} catch (XmlPullParserException e)
						{
							EventBus.getDefault().post(new HomeInfoEvent(2, null));
							e.printStackTrace();
						}
					}

				}
			});
		}

	}
}
