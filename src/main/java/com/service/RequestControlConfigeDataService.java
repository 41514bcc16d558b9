/*
 * Loads a property's controller configuration into an XML SAX handler from one of three sources,
 * chosen by use mode: a socket request to the controller, an HTTP POST to the remote server, or a
 * supplied stream in demo mode. The public entry points hand the work to ThreadsPool and report a
 * MessageResult through the callback, so the callback runs on a pool thread. Local and remote
 * replies share one format: a four-character status code followed by XML. flag decides whether
 * ConfigeDataHandler (full reload) or StatusDataUpdateHandler (incremental update) parses that
 * XML.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.ConfigeDataHandler;
import com.service.handler.StatusDataUpdateHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xml.sax.helpers.DefaultHandler;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.XmlHelper;

/**
 * 请求控制器配置信息数据包
 */
public final class RequestControlConfigeDataService extends BaseSocketService {

	/**
	 * Path appended to the server base for the remote POST; both branches of the URL choice in
	 * getRemoteConfigeData end with it.
	 */
	private static String strUrl = "/security/configeDataInfo!userConfigeData.action";
	private PropertyInfoEntity propertyInfoEntity;
	/**
	 * Set once in the constructor and read in dealOperation to pick the handler, so one instance
	 * only ever parses one kind of reply.
	 */
	private boolean flag;// true:进行再次全部数据发送过程 false:增量变化数据发送过程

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
	private RequestControlConfigeDataService(PropertyInfoEntity propertyInfoEntity, Long timeOut, ComponentBytesPackage componentBytesPackage, boolean flag) {
		this.propertyInfoEntity = propertyInfoEntity;
		this.flag = flag;
		// The socket exchange starts from the constructor, and initNowConfigeData reads getResult
		// right after construction, so whatever dealOperation has stored by then is what the
		// caller receives.
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();// 真实内容
		// The body is expected to hold at least four characters; for example "0000<X/>" yields
		// code "0000" and the XML "<X/>" parsed below.
		String code = body.substring(0, 4);// 0000成功
		if (!code.equals("0000")) {
			// On failure the controller's own code, not MessageResult.FAIL, is kept so the caller
			// can tell the reasons apart.
			this.setResult(new MessageResult(false, "失败", code));
			channel.close();
		} else {// 成功，解析xml
			LogUtil.e("RequestControlConfigeDataService-dealOperation()-body:" + body + ", code:" + code);
			String xml = body.substring(4);
			DefaultHandler handler;
			if (flag) {// 再次重新发送全部信息
				handler = new ConfigeDataHandler(propertyInfoEntity);
			} else {// 更新增量变化的信息
				handler = new StatusDataUpdateHandler(propertyInfoEntity);
			}
			// The handler writes parsed values into propertyInfoEntity as it reads; the boolean
			// only says whether parsing completed.
			boolean flagXml = XmlHelper.readXml(xml, handler);

			if (flagXml) {
				this.setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
			} else {
				this.setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
			}
			// The channel is closed in both branches once a result is stored, so each instance
			// handles exactly one reply.
			channel.close();
		}
	}

	/**
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @return 控制器本地登录请求指令包
	 */
	private static ComponentBytesPackage createComponentBytesPackage(String username, String pwd) {
		String xml = getXml(username, pwd);
		// The clock is read here separately from the timestamp signed inside getXml, so the two
		// values can differ slightly.
		return new ComponentBytesPackage(xml, 4, 9, System.currentTimeMillis());
	}

	/**
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @return xml
	 */
	private static String getXml(String username, String pwd) {
		long sy = System.currentTimeMillis();
		MD5 md5 = new MD5();
		// The password itself is never sent; the digest covers the timestamp with the password
		// appended, so sy 123 and pwd "abc" hash the string "123abc" and every request carries a
		// different pwd value.
		String pwdMD5 = md5.getMD5ofStr(sy + pwd);
		return "<C  u=\"" + username + "\" sy=\"" + sy + "\" pwd=\"" + pwdMD5 + "\"/>";
	}

	/**
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param pid
	 *            物业编号
	 * @return xml
	 */
	private static String getXml(String username, String pwd, String pid) {
		long sy = System.currentTimeMillis();
		MD5 md5 = new MD5();
		String pwdMD5 = md5.getMD5ofStr(sy + pwd);
		// Same signing as the two-argument getXml, plus the property code so the server can pick
		// which property's configuration to return.
		return "<C  u=\"" + username + "\" sy=\"" + sy + "\" pwd=\"" + pwdMD5 + "\" pid=\"" + pid + "\"/>";
	}

	/**
	 * 根据物业id，从服务器端获取配置信息
	 * 
	 * @param propertyInfoEntity
	 *            本地配置信息
	 * @param url
	 *            远程服务器地址和端口
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param flag
	 *            true:进行再次全部数据发送过程 false:增量变化数据发送过程
	 * @return MessageResult
	 */
	private static MessageResult getRemoteConfigeData(PropertyInfoEntity propertyInfoEntity, String url, String username, String pwd, boolean flag) {
		String xml = getXml(username, pwd, propertyInfoEntity.getPropertyCode());
		LogUtil.e("RequestControlConfigeDataService-MessageResult()-远程登录返回信息XML：" + xml);
		MessageResult result = new MessageResult(false, "失败", MessageResult.FAIL);
		try {
			result = HttpClientHelper.goJavaURLPostByte(
					url == null ? SWRequestData.getRemoteIpPort() + SWRequestData.dbModul + strUrl : "http://" + url + strUrl, xml.getBytes(), true);
			if (!result.isFlag()) {// 失败
				result.setDesc("网链接失败");
			} else {// 成功
				// A successful result is assumed to be a MessageResultByte; if it is not, the cast
				// throws and the outer catch turns it into the network-failure result.
				MessageResultByte resultByte = (MessageResultByte) result;
				// The bytes are decoded with the platform default charset and then URL-decoded as
				// UTF-8; an unsupported encoding only prints a stack trace and leaves the body as
				// it was.
				String body = new String(resultByte.getData());
				try {
					body = URLDecoder.decode(body, "utf-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				LogUtil.e("远程登录返回信息：" + body);
				String code = body.substring(0, 4);// 0000成功
				if (!code.equals("0000")) {
					// Only flag and code change here; the description stays as the HTTP helper set
					// it.
					result.setFlag(false);
					result.setCode(code);
				} else {// 成功，解析xml
					xml = body.substring(4);
					DefaultHandler handler;
					if (flag) {// 再次重新发送全部信息
						handler = new ConfigeDataHandler(propertyInfoEntity);
					} else {// 更新增量变化的信息
						handler = new StatusDataUpdateHandler(propertyInfoEntity);
					}
					boolean flagXml = XmlHelper.readXml(xml, handler);
					// The result object returned by the HTTP helper is reused and overwritten
					// rather than replaced.
					result.setFlag(flagXml);
					if (flagXml) {
						result.setDesc("成功");
						result.setCode(MessageResult.SUCCESS);
					} else {
						result.setDesc("读取xml失败");
						result.setCode(MessageResult.FAIL);
					}
				}
			}
		} catch (Exception e) {
			// Any exception in the try block, including a body shorter than four characters, ends
			// here and yields a failed result instead of propagating.
			result.setFlag(false);
			result.setDesc("网络故障,暂时连接不上");
			result.setCode(MessageResult.FAIL);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取体验模式配置数据
	 * 
	 * @param propertyInfoEntity
	 *            物业信息
	 * @param is
	 *            文件流
	 * @return MessageResult
	 */
	public static MessageResult getDemoModeConfigeData(PropertyInfoEntity propertyInfoEntity, InputStream is) {
		// Demo mode always does a full parse with ConfigeDataHandler, whatever flag the caller
		// chose.
		ConfigeDataHandler handler = new ConfigeDataHandler(propertyInfoEntity);
		boolean flag = XmlHelper.readXml(is, handler);
		// 用解析后的物业信息更新当前物业信息
		SWRequestData.setCurrentPropertyInfoEntity(handler.getPropertyInfoEntity());
		// The handler's entity became current before the parse result is inspected, so it is
		// installed even when readXml returns false.
		return flag ? new MessageResult(true, "成功", MessageResult.SUCCESS) : new MessageResult(false, "读取xml失败", MessageResult.FAIL);
	}

	/**
	 * 初始化信息配置包
	 * 
	 * @param propertyInfoEntity
	 *            物业配置信息实体类
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param callBack
	 *            回调函数
	 */
	private static void initConfigeData(final PropertyInfoEntity propertyInfoEntity, final String username, final String pwd, final InputStream is, final boolean flag, final MessageCallBack callBack) {
		// Runs initNowConfigeData on a pool thread and returns at once; all three public entry
		// points come through this overload.
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				initNowConfigeData(propertyInfoEntity, username, pwd, is, flag, callBack);
			}
		});
	}

	/**
	 * 初始化信息配置包
	 * 
	 * @param propertyInfoEntity
	 *            物业配置信息实体类
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param is
	 *            文件流,普通模式为null，体验模式为文件流
	 * @param flag
	 *            true:进行再次全部数据发送过程 false:增量变化数据发送过程
	 * @param callBack
	 *            回调函数
	 */
	public static void initNowConfigeData(final PropertyInfoEntity propertyInfoEntity, final String username, final String pwd, final InputStream is, final boolean flag, final MessageCallBack callBack) {
		MessageResult result = null;
		// Local and remote are chosen from SWRequestData.getUseMode(), but demo is chosen from the
		// entity's own type, and only after both mode checks fail.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.LocalType) {// 本地模式
			// Local mode passes a 5000 ms timeout, against 10000 ms in the other socket services.
			RequestControlConfigeDataService service = new RequestControlConfigeDataService(propertyInfoEntity, 5000l, createComponentBytesPackage(username, pwd), flag);
			result = service.getResult();
		} else if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.RemoteType) {// 远程模式
			result = getRemoteConfigeData(propertyInfoEntity, SWRequestData.getRemoteIpPort(), username, pwd, flag);
		} else if (propertyInfoEntity.getType() == PropertyInfoEntity.Type.DemoModeType) {// 体验模式
			result = getDemoModeConfigeData(propertyInfoEntity, is);
		}
		// If no branch matched, result is still null and the callback receives null rather than a
		// failure result.
		if (callBack != null) {
			callBack.result(result);
		}
	}

	/**
	 * 请求控制器配置信息
	 * 
	 * @param propertyInfoEntity
	 *            物业配置信息实体类
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param callBack
	 *            回调函数
	 */
	public static void initConfigeData(final PropertyInfoEntity propertyInfoEntity, String username, String pwd, MessageCallBack callBack) {
		// Full reload: flag true and no stream, so if the demo branch is taken it receives a null
		// stream.
		initConfigeData(propertyInfoEntity, username, pwd, null, true, callBack);
	}

	/**
	 * 请求控制器配置变化的信息
	 * 
	 * @param propertyInfoEntity
	 *            物业配置信息实体类
	 * @param username
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param callBack
	 *            回调函数
	 */
	public static void updateAllConfigeData(final PropertyInfoEntity propertyInfoEntity, final String username, final String pwd, MessageCallBack callBack) {
		// Despite its name this passes flag false, selecting StatusDataUpdateHandler for an
		// incremental update rather than a full reload.
		initConfigeData(propertyInfoEntity, username, pwd, null, false, callBack);
	}

	/**
	 * 请求体验模式配置信息
	 * 
	 * @param propertyInfoEntity
	 *            物业配置信息实体类
	 * @param is
	 *            文件流
	 * @param callBack
	 *            回调函数
	 */
	public static void initConfigeData(final PropertyInfoEntity propertyInfoEntity, final InputStream is, MessageCallBack callBack) {
		// Credentials are null here; only the demo branch of initNowConfigeData ignores them,
		// while the local and remote branches would place them in the signed XML.
		initConfigeData(propertyInfoEntity, null, null, is, true, callBack);
	}
}
