/*
 * Sends the two account requests, for an SMS code and for registration, as HTTP GETs on the shared
 * thread pool, so callers never wait on the network. Every string parameter goes through encode
 * before it is put into the query string.
 */
package com.service;

import com.sw.luupdevice.ThreadsPool;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;

public class RegService {


    /**
     * Fire and forget: the response is ignored and an IOException is only printed, so the caller
     * never learns the outcome.
     */
    public static void getRegCode(final String phone,final int appType){


        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                String url ="http://reg.example:8090/appnet/security/sendSmsCode.action?mobile="
                        + encode(phone)
                        + "&appType="
                        + appType;
                LogUtil.e("请求验证码地址："+url);
                try {
                    HttpClientHelper.goJavaURLGetByte(url, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * The callback runs on a pool thread. It receives the helper's MessageResult, or a FAIL result
     * when an IOException is thrown; the verification code travels as the sy parameter.
     */
    public static void  reg(final String phone,final String pwd,final String code,final MessageCallBack callBack){

        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                String url = "http://reg.example:8090/appnet/security/registeUser.action?mobile="
                        +encode(phone)
                        +"&password="
                        +encode(pwd)
                        +"&sy="
                        +encode(code);
                // Only the phone is logged, never the password.
                LogUtil.e("注册信息：mobile="+phone);
                try {
                    MessageResult messageResult = HttpClientHelper.goJavaURLGetByte(url, true);
                    callBack.result(messageResult);
                } catch (IOException e) {
                    callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * URL参数编码，编码失败时返回原值
     */
    static String encode(String value) {
        // A null value returns null, which then appears as null in the URL.
        if(value==null){
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
