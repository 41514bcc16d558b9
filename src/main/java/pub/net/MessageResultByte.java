/*
 * Adds a byte array to a request result; the array is fixed at construction and has no setter.
 */
package pub.net;

/**
 * 带返回数据（字节）的请求结果
 */
public class MessageResultByte extends MessageResult {
	private byte[] data;

	public MessageResultByte(boolean flag, String desc, String code, byte[] data) {
		super(flag, desc, code);
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
