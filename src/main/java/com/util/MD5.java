/*
 * Hashes a string's UTF-8 bytes with MessageDigest and writes each of the 16 digest bytes as two
 * uppercase hex characters. StrToMd5 is the static entry point and makes a new MD5 on each call.
 */
package com.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位大写十六进制字符串（字符串按 UTF-8 取字节）
 */
public class MD5 {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	public String getMD5ofStr(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			char[] chars = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// Shifting and then masking takes the high nibble without sign extension: byte
				// 0xA5 gives 10, then 5, written as "A5".
				chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
				chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
			}
			return new String(chars);
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
			// rethrown as unchecked ones. A null str throws NullPointerException before this
			// point.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String StrToMd5(String str) {
		return new MD5().getMD5ofStr(str);
	}
}
