/*
 * Captures, modifies or deletes a scene on the current property by sending a signed XML command
 * over a socket; in demo mode it answers success at once. The public sceneEdit queues the private
 * one on ThreadsPool. That method builds the XML from the map, points a fresh entity at the
 * current property's address, and returns the result dealOperation made from the reply.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;

/**
 * 场景编辑
 */
public class SceneEditService extends BaseSocketService {

	/**
	 * Connection target passed to the constructor; sceneEdit always supplies a new copy, never the
	 * current property itself.
	 */
	private PropertyInfoEntity entity;

	/**
	 * 构造方法
	 * 
	 * @param propertyInfoEntity
	 *            物业信息实体类
	 * @param timeOut
	 *            超时时间
	 * @param componentBytesPackage
	 *            数据包
	 */
	public SceneEditService(PropertyInfoEntity propertyInfoEntity, Long timeOut, ComponentBytesPackage componentBytesPackage) {
		entity = propertyInfoEntity;
		connect(entity.getIp(), entity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();// 真实内容
		// An empty reply fails and closes the channel; otherwise only an exact "0000" counts as
		// success and any other body becomes the failure code.
		if (StrFuncs.isEmpty(body)) {
			this.setResult(new MessageResult(false, "请求不成功"));
			channel.close();
		} else {
			if (body.equals("0000")) {
				this.setResult(new MessageResult(true, "成功", body));
			} else {
				this.setResult(new MessageResult(false, "失败", body));
			}
		}
	}

	/**
	 * Reads the edit fields from param and signs with the stored password; when there is no
	 * current property it returns a failure without connecting.
	 */
	private static MessageResult sceneEdit(Map<String, String> param) {
		String action = StrFuncs.nvl(param.get("action"));
		String name = DeviceEditOrDeleteService.escapeXml(StrFuncs.nvl(param.get("name")));
		String sc_type = StrFuncs.nvl(param.get("sc_type"));
		String room = StrFuncs.nvl(param.get("room"));
		String desc = DeviceEditOrDeleteService.escapeXml(StrFuncs.nvl(param.get("desc")));
		String id = StrFuncs.nvl(param.get("id"));
		// Unlike the other fields this is neither passed through nvl nor escaped; it is inserted
		// verbatim as the child content of C, so the caller must pass ready-formed XML.
		String strConditions = param.get("strConditions");

		StringBuffer xml = new StringBuffer();
		long sy = System.currentTimeMillis();// 系统时间
		// sy is reused below as the package timestamp, so the signature and the package agree.
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());

		PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
		if (currentEntity == null) {
			return new MessageResult(false, "失败", MessageResult.FAIL);
		}
		String pID = currentEntity.getPropertyCode();// 物业编号
		// Capture and modify carry the conditions as child content, and modify adds the scene id;
		// delete is a self-closing element with only id and property code. Any other action leaves
		// xml empty, and it is still sent.
		if (action.equals("ReqSceneCapture")) {
			xml.append("<C u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"" + action + "\" name=\"" + name + "\" sc_type=\"" + sc_type + "\" room=\"" + room + "\" desc=\""
					+ desc + "\" pid=\"" + pID + "\">" + strConditions + "</C>");
			LogUtil.e("添加场景的XML：" + xml);
		} else if (action.equals("ReqSceneModify")) {
			xml.append("<C u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"" + action + "\" name=\"" + name + "\" sc_type=\"" + sc_type + "\" room=\"" + room + "\" desc=\""
					+ desc + "\" id=\"" + id + "\" pid=\"" + pID + "\">" + strConditions + "</C>");
		} else if (action.equals("ReqSceneDelete")) {
			xml.append("<C u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"" + action + "\" id=\"" + id + "\" pid=\"" + pID + "\"/>");
		}
		PropertyInfoEntity entity = new PropertyInfoEntity();
		entity.setIp(currentEntity.getIp());
		// Same port rule as room editing: 10008 locally, the property's own port remotely, and the
		// entity's default for any other type.
		if (currentEntity.getType() == PropertyInfoEntity.Type.LocalType) {// 本地模式端口固定为10008
			entity.setPort(10008);
		} else if (currentEntity.getType() == PropertyInfoEntity.Type.RemoteType) {// 远程模式使用当前物业的端口
			entity.setPort(currentEntity.getPort());
		}
		entity.setPropertyCode(currentEntity.getPropertyCode());
		ComponentBytesPackage componentBytesPackage = new ComponentBytesPackage(xml.toString(), 4, 2, sy);
		// The result is read right after the constructor has started the exchange.
		return new SceneEditService(entity, 10000l, componentBytesPackage).getResult();
	}

	/**
	 * 场景编辑的公有方法
	 * 
	 * @param param
	 *            编辑的参数
	 * @param callBack
	 *            回调函数
	 */
	public static void sceneEdit(final Map<String, String> param, final MessageCallBack callBack) {
		// Demo mode returns success on the caller's thread without reading param; real edits call
		// back from a pool thread.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		} else {// 本地模式和远程模式编辑场景
			ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					MessageResult result = sceneEdit(param);
					callBack.result(result);
				}
			});
		}
	}
}
