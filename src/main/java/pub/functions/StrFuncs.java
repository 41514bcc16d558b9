/*
 * Null-tolerant string helpers: equality, emptiness, null-to-empty and a digits-only test.
 */
package pub.functions;

public class StrFuncs {

	/**
	 * 比较两个字符串，都为 null 时也相等
	 */
	public static boolean compareAandB(String a, String b) {
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}

	/**
	 * null 或空字符串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean notEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * null 转为空字符串
	 */
	public static String nvl(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 不为空且全部是数字
	 */
	public static boolean isAllNumber(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only ASCII 0 to 9 pass, so signs, spaces and decimal points fail: "123" is true,
			// while "-1" and "1.5" are false.
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
}
