/*
 * Reads an InputStream to its end into a byte array.
 */
package com.solsato.smarthome.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
	//将流转换为byte[] 数组
	public static byte[] streamToByte(InputStream in) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int len;
		byte[] buf = new byte[1024];
		try {
			// Copies in chunks of up to 1024 bytes until read returns -1; in is not closed here,
			// so the caller still owns it.
			while ((len= in.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after an IOException, so null means the read failed.
		return null;

	}


	
}
