/*
 * Binds a user to a property over HTTP. On a pool thread it signs the password with the current
 * timestamp and sends a GET with the user, hash, timestamp and property code in the query. It then
 * hands either the helper's result or a network-failure result to the callback.
 */
package com.service;

import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;

/**
 * @Description: 总控绑定
 */
public class BindPropertyService {

    public static void bindProperty(final String userName, final String pwd, final String pCode, final MessageCallBack callBack){
        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                long sy = System.currentTimeMillis();
                // Uses the same scheme as the other requests: an MD5 of the timestamp followed by
                // the plain password, with the timestamp sent alongside.
                String desPwd = MD5.StrToMd5(sy + pwd);
                String url = "http://bind.example:8090/homenet/security/bindProperty.action?u="
                        + userName + "&pwd=" + desPwd + "&sy=" + sy + "&pid=" + pCode;
                LogUtil.e("绑定总控URL：" + url);
                try {
                    // The helper's result is passed on unchanged; no reply body is parsed here.
                    MessageResult result = HttpClientHelper.goJavaURLGetByte(url, true);
                    callBack.result(result);
                } catch (IOException e) {
                    callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
                    e.printStackTrace();
                }
            }
        });
    }

}
