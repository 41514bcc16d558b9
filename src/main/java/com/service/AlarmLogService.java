/*
 * Fetches security-alarm logs and turns the XML reply into a list from AlarmLogHandler, which is
 * handed to a MessageCallBack. The public entry getAlarmLog always takes the HTTP path:
 * remoteOperate builds a signed query on a pool thread, and getRemoteLog posts it and parses the
 * reply. There is also a socket path, where constructing an instance runs
 * BaseSocketService.connect synchronously. That call sends the package from createBytesPackage and
 * runs dealOperation on the reply before the constructor returns. Both paths need SWRequestData to
 * hold a current property, and the callback runs on the pool thread, not on the caller's thread.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.AlarmLogHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import pub.functions.StrFuncs;
import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import pub.net.XmlHelper;

/**
 * @Description: 安防日志接口。
 */

public class AlarmLogService extends BaseSocketService {


    /**
     * The whole request and reply happen inside the constructor, so getResult is filled once it
     * returns; connect falls back to a fixed host and port when the entity has no IP.
     */
    public AlarmLogService(PropertyInfoEntity entity, Long timeOut, ComponentBytesPackage componentBytesPackage){
        connect(entity.getIp(), entity.getPort(), timeOut, componentBytesPackage);


    }

    @Override
    public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
        // An empty body gives a failure result built without a code, unlike the XML-failure branch
        // below.
        String body = bytesPackage.getBody();
        if(StrFuncs.isEmpty(body)){
            setResult(new MessageResult(false, "失败"));
        } else {
            AlarmLogHandler alarmLogHandler = new AlarmLogHandler();
            // readXml feeds the body to the handler and returns false when parsing fails; the logs
            // are read only on success.
            boolean flagXml = XmlHelper.readXml(body, alarmLogHandler);
            if(flagXml){
                setResult(new MessageResultObject(true, "成功", MessageResult.SUCCESS, alarmLogHandler.getAlarmLogs()));
            } else {
                setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
            }
        }
    }

    /**
     * 创建数据包
     * @param type
     * @return
     */
    private static ComponentBytesPackage createBytesPackage(String type) {
        // The type value is placed into the attribute exactly as given.
        String xml = "<P type=\"" + type + "\" />";
        ComponentBytesPackage componentBytesPackage = new ComponentBytesPackage(xml, 4, 32, System.currentTimeMillis());
        LogUtil.e("本地请求安防日志XML：" + xml);
        return componentBytesPackage;
    }

    /**
     * 查询安防日志（远程获取，queryType 未使用）
     * @param callBack MessageCallBack 回调类
     */
    public static void getAlarmLog(String queryType, MessageCallBack callBack) {
        // queryType is not passed on, so every call asks the server for the same first page.
        remoteOperate(callBack);
    }

    private static void remoteOperate(MessageCallBack callBack){
        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
                // Without a selected property no request is made, and the callback gets the
                // failure at once.
                if (propertyInfoEntity == null) {
                    callBack.result(new MessageResult(false, "未选择物业", MessageResult.FAIL));
                    return;
                }
                long sy = System.currentTimeMillis();
                StringBuffer param = new StringBuffer();
                // The password is sent as an MD5 of the timestamp followed by the stored password;
                // with sy 1000 and password abc the hashed string is 1000abc, and the same sy is
                // sent in the query.
                String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
                // Paging is fixed at page 1 with 10 entries.
                param.append("data.u=" + SWRequestData.getUserName() + "&data.pwd=" + pwd
                        + "&data.sy=" + sy + "&data.pid=" + propertyInfoEntity.getPropertyCode() + "&currentPage=1&pageSize=10");
                String url = "/outp/alarmLog!searchAlarmNotificationLogXml.action?" + param.toString();
                callBack.result(getRemoteLog(url));
            }
        });
    }


    /**
     * 远程获取安防日志
     * @param url
     * @return
     */
    private static MessageResult getRemoteLog(String url) {
        // Starts as a failure, so any path that does not replace it still reports failure.
        MessageResult result = new MessageResult(false, "失败", MessageResult.FAIL);
        String remoteUrl = "http://" + SWRequestData.getRemoteIpPort() + url;
        LogUtil.e("远程获取安防日志地址： " + remoteUrl);
        try {
            // POSTs an empty body; all parameters travel in the query string.
            result = HttpClientHelper.goJavaURLPostByte(remoteUrl, "".getBytes(), true);
            if(result.isFlag()){
                MessageResultByte data = (MessageResultByte)result;
                // The bytes become text in the platform default charset and are then URL-decoded
                // as UTF-8; if that encoding is unsupported, the undecoded text is parsed instead.
                String xmlBody = new String(data.getData());
                try {
                    xmlBody = URLDecoder.decode(xmlBody, "utf-8"); //解码
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AlarmLogHandler alarmLogHandler = new AlarmLogHandler();
                boolean flag = XmlHelper.readXml(xmlBody, alarmLogHandler);
                // On a parse failure the same result object is kept, with only its flag,
                // description and code changed; on success it is replaced so that it carries the
                // logs.
                result.setFlag(flag);
                if(flag) {
                    result = new MessageResultObject(true, "成功", MessageResult.SUCCESS, alarmLogHandler.getAlarmLogs());
                } else {
                    result.setDesc("读取xml失败");
                    result.setCode(MessageResult.FAIL);
                }
            } else {
                // The code returned by the HTTP helper is left as it was.
                result.setDesc("网链接失败");
            }
        } catch (IOException e) {
            result.setFlag(false);
            result.setDesc("网络故障,暂时连接不上");
            result.setCode(MessageResult.FAIL);
            e.printStackTrace();
        }
        return result;
    }

    private static void localOperate(final String queryType, final MessageCallBack callBack) {
        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
                if (propertyInfoEntity != null) {
                    // A 10000 ms read timeout is passed to connect, and the call blocks until the
                    // reply is read or fails.
                    AlarmLogService alarmLogService = new AlarmLogService(propertyInfoEntity, 10000l, createBytesPackage(queryType));
                    callBack.result(alarmLogService.getResult());
                } else {
                    callBack.result(new MessageResult(false, "未选择物业", MessageResult.FAIL));
                }
            }
        });
    }

}
