/*
 * Single-method callback that receives a request's outcome as one MessageResult.
 */
package com.util;

import pub.net.MessageResult;

/**
 * 请求结果回调
 */
public interface MessageCallBack {
	void result(MessageResult messageResult);
}
