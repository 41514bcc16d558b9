/*
 * Adds, changes and deletes device linkage rules on the controller over the socket protocol of
 * BaseSocketService. Each public method runs on a pool thread and checks that SWRequestData has a
 * current property. It then builds a signed <C> command with one of the createBytesPackage
 * overloads and constructs an instance, whose constructor does the exchange; dealOperation judges
 * the reply, and getResult reads it back. The overloads differ only in action and attributes, and
 * add the property code as pid when the login type is remote. All commands use the same package
 * arguments 4 and 2.
 */
package com.service;

import android.text.TextUtils;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.LoginTypeUtil;

import java.util.HashMap;

import pub.net.MessageResult;

/**
 * @Description: 联动设置
 */

public class DCRDevicesServices extends BaseSocketService {



    /**
     * Sends the package and waits for the reply before returning; the entity supplies host and
     * port.
     */
    public DCRDevicesServices(PropertyInfoEntity entity, Long timeOut, ComponentBytesPackage componentBytesPackage){
        connect(entity.getIp(), entity.getPort(), timeOut, componentBytesPackage);
    }

    @Override
    public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
        String  body = bytesPackage.getBody();
        LogUtil.e("联动设置返回数据：" + body);
        // Any body containing 0000 counts as success, wherever it appears. Otherwise its first
        // four characters become the result code, so a body starting 1003 gives code 1003. If the
        // body is null or shorter than four characters, the exception is caught by connect, which
        // reports a network failure instead.
        if(body.contains("0000")){
            setResult(new MessageResult(true, "设置联动成功", MessageResult.SUCCESS));
        } else {
            setResult(new MessageResult(false, "设置联动失败", body.substring(0, 4)));
            // The connection is closed here on failure, and connect closes it again afterwards.
            channel.close();
        }
    }

    /**
     * 设备联动
     * @param params
     */
    public static void addDevicesDCR(final HashMap<String, String> params, final MessageCallBack callBack){
      // The callback runs on the pool thread with the instance's result, which is the
      // network-failure result when the exchange threw.
      ThreadsPool.executorService.submit(new Runnable() {
          @Override
          public void run() {
              PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
              if (propertyInfoEntity != null) {
                  DCRDevicesServices dcrDevicesServices = new DCRDevicesServices(propertyInfoEntity, 10000l, createBytesPackage(params));
                  callBack.result(dcrDevicesServices.getResult());
              } else {
                  callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
              }
          }
      });
    }

    /**
     * 修改联动设备状态
     * @param triggerID
     * @param flag
     */
    public static void modifyDevicesDCR(final String triggerID, final String flag) {
        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
                if (propertyInfoEntity != null) {
                    // No callback is taken, so the outcome of a modification is only logged by
                    // dealOperation and then dropped.
                    new DCRDevicesServices(propertyInfoEntity, 10000l, createBytesPackage(triggerID, flag));
                }
            }
        });
    }

    /**
     * 删除联动设置
     * @param triggerID
     */
    public static void delDevicesDCR(final String triggerID, final MessageCallBack callBack){
        ThreadsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
                if (propertyInfoEntity != null) {
                    DCRDevicesServices dcrDevicesServices = new DCRDevicesServices(propertyInfoEntity, 10000l, createBytesPackage(triggerID));
                    callBack.result(dcrDevicesServices.getResult());
                } else {
                    callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
                }
            }
        });
    }

    /**
     * 修改设备联动
     * @param triggerID
     * @param flag
     * @return
     */
    private static ComponentBytesPackage createBytesPackage(String triggerID, String flag) {
        String xml = "";
        long sy = System.currentTimeMillis();
        String u = SWRequestData.getUserName();
        // Repeats the timestamp-and-password hash used by the other requests; the same sy is sent
        // as an attribute.
        String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
        // Reads the current property again instead of taking it from the caller; the callers have
        // already checked that it is not null.
        PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
        String pid = currentEntity.getPropertyCode();
        // Remote logins add pid with the property code; local ones omit it, and the command is
        // otherwise the same.
        if(LoginTypeUtil.isRemoteType()) {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqMdfAssociated\"" + " id=\"" + triggerID + "\" vFlag=\"" + flag + "\" pid=\"" + pid + "\"" + "/>";
        } else {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqMdfAssociated\"" + " id=\"" + triggerID + "\" vFlag=\"" + flag + "\"" + "/>";
        }
        LogUtil.e("修改设备联动XML： " + xml);
        return new ComponentBytesPackage(xml, 4, 2, System.currentTimeMillis());

    }

    /**
     * 删除设备联动
     * @param triggerID
     * @return
     */
    private static ComponentBytesPackage createBytesPackage(String triggerID) {
        String xml = "";
        long sy = System.currentTimeMillis();
        String u = SWRequestData.getUserName();
        String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
        PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
        String pid = currentEntity.getPropertyCode();
        if(LoginTypeUtil.isRemoteType()) {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqDelAssociated\"" + " id=\"" + triggerID + "\" pid=\"" + pid + "\"" + "/>";

        } else {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqDelAssociated\"" + " id=\"" + triggerID + "\"" + "/>";

        }
        LogUtil.e("删除设备联动XML： " + xml);
        return new ComponentBytesPackage(xml, 4, 2, System.currentTimeMillis());
    }

    /**
     * 添加设备联动
     * @param params
     * @return
     */
    private static ComponentBytesPackage createBytesPackage(HashMap<String, String> params) {
        // Missing keys come back as null and are written into the XML as the text null.
        String id = params.get("id");
        String type = params.get("type");
        String cid = params.get("cid");
        String value = params.get("value");
        String sceneID = params.get("sceneID");
        String ids = params.get("ids");
        String vFlag = params.get("vFlag");
        String xml = "";
        long sy = System.currentTimeMillis();
        String u = SWRequestData.getUserName();
        String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        String pid = propertyInfoEntity.getPropertyCode();
        // Unlike the other overloads, the element is left open so that a device list can be placed
        // inside it.
        if(LoginTypeUtil.isRemoteType()) {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqAddAssociated\"" + " id=\"" + id + "\" type=\"" + type + "\" cid=\"" + cid + "\" value=\"" + value + "\" sc_id=\"" + sceneID + "\" vFlag=\"" + vFlag + "\" pid=\"" + pid + "\">";

        } else {
            xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqAddAssociated\"" + " id=\"" + id + "\" type=\"" + type + "\" cid=\"" + cid + "\" value=\"" + value + "\" sc_id=\"" + sceneID + "\" vFlag=\"" + vFlag + "\">";

        }
        // 未关联场景时附加设备列表
        if(TextUtils.isEmpty(sceneID)) {
            xml = xml + ids;
        }
        xml = xml + "</C>";
        LogUtil.e("设备联动XML： " + xml);
        return new ComponentBytesPackage(xml, 4, 2, System.currentTimeMillis());
    }

}
