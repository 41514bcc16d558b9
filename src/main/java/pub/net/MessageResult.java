/*
 * Carries the outcome of a request: whether it completed, a result code, a description and an
 * optional attached object. The two-argument constructor delegates to the three-argument one, so
 * code is set on every construction path. Every field stays mutable through its setter.
 */
package pub.net;

/**
 * 请求结果：flag 表示请求是否完成，code 为结果码（"0000" 成功），desc 为说明，result 为附带的内容。
 */
public class MessageResult {
	/** 成功 */
	public static final String SUCCESS = "0000";
	/** 失败（网络错误等） */
	public static final String FAIL = "9999";
	/** 重复操作或者操作过快，上次操作还未返回 */
	public static final String DUPLICATE_OPERATION = "9998";

	private boolean flag;
	private String code;
	private String desc;
	/**
	 * Set only through setResult; it stays null until then because neither constructor takes it.
	 */
	private Object result;

	/**
	 * 不带结果码时，flag 为 true 取 SUCCESS，否则取 FAIL，所以 code 不会为 null。
	 */
	public MessageResult(boolean flag, String desc) {
		this(flag, desc, flag ? SUCCESS : FAIL);
	}

	public MessageResult(boolean flag, String desc, String code) {
		this.flag = flag;
		this.desc = desc;
		this.code = code;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
