/*
 * Whole-string regex check that compiles the pattern on every call. A leading ^ changes nothing,
 * because matches already requires the whole value to match.
 */
package pub.functions;

import java.util.regex.Pattern;

public class Check {

	/**
	 * value 整个匹配正则 regex 时返回 true，value 为 null 时返回 false
	 */
	public static boolean check(String value, String regex) {
		if (value == null) {
			return false;
		}
		return Pattern.matches(regex, value);
	}
}
