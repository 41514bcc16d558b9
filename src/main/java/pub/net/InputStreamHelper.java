/*
 * Reads a fixed count of bytes, looping because one read() may return fewer than asked. For n of
 * 10, a read of 6 and then one of 4 fill the array; n of 0 returns an empty array without reading.
 */
package pub.net;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamHelper {

	/**
	 * 读取正好 n 个字节，流提前结束时抛出 IOException
	 */
	public static byte[] read(InputStream input, int n) throws IOException {
		byte[] bytes = new byte[n];
		int offset = 0;
		while (offset < n) {
			int count = input.read(bytes, offset, n - offset);
			if (count < 0) {
				throw new IOException("流已结束，需要" + n + "字节，只读到" + offset + "字节");
			}
			offset += count;
		}
		return bytes;
	}
}
