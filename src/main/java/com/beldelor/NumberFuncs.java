/*
 * Converts between longs and big-endian byte arrays. toByteArray and toLong reverse each other
 * when len is 8 or less and the value fits in len unsigned bytes.
 */
package com.beldelor;

/**
 * 数字与字节数组互转，高位在前（big-endian）
 */
public class NumberFuncs {

	/**
	 * 把 value 写成 len 个字节，右对齐，高位在前；len 超过 8 时前面补符号位
	 */
	public static byte[] toByteArray(long value, int len) {
		byte[] bytes = new byte[len];
		long v = value;
		for (int i = len - 1; i >= 0; i--) {
			// The cast keeps only the low 8 bits. For example, value 0x1234 with len 3 gives 00 12
			// 34.
			bytes[i] = (byte) v;
			v >>= 8;
		}
		return bytes;
	}

	/**
	 * 把全部字节按高位在前转为 int（无符号字节，超过 4 个字节时只保留低 32 位）
	 */
	public static int toInt(byte[] bytes) {
		int value = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF stops a negative byte from sign-extending, so bytes FF 01 give
			// 0xFF01 = 65281 and not -255.
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	/**
	 * 把全部字节按高位在前转为 long（无符号字节，超过 8 个字节时只保留低 64 位）
	 */
	public static long toLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < bytes.length; i++) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}
}
