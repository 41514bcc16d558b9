/*
 * Adds a returned object to a request result; unlike the byte data, it can be replaced later
 * through its setter.
 */
package pub.net;

/**
 * 带返回对象的请求结果
 */
public class MessageResultObject extends MessageResult {
	private Object returnObject;

	public MessageResultObject(boolean flag, String desc, String code, Object returnObject) {
		super(flag, desc, code);
		this.returnObject = returnObject;
	}

	public Object getReturnObject() {
		return returnObject;
	}

	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}
}
