/*
 * Sends one GET or POST through HttpURLConnection and turns the reply into a MessageResultByte.
 * open sets timeouts and caching, the calling method writes any request body, and getResult reads
 * the status and body and then disconnects. Network failures are not caught here and reach the
 * caller as IOException.
 */
package pub.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HttpURLConnection 访问 URL，结果为 MessageResultByte：
 * 成功时 code 为 "0000"，data 为返回内容；HTTP 状态出错时 flag 为 false，code 为 "9999"，data 为出错内容。
 */
public class HttpClientHelper {

	/**
	 * In milliseconds: 10 s to connect and 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * GET 请求
	 * 
	 * @param url
	 *            请求地址
	 * @param doInput
	 *            是否读取返回内容
	 */
	public static MessageResult goJavaURLGetByte(String url, boolean doInput) throws IOException {
		HttpURLConnection conn = open(url, doInput);
		conn.setRequestMethod("GET");
		return getResult(conn, doInput);
	}

	/**
	 * POST 请求，body 原样发送，为 null 时不发送内容
	 * 
	 * @param url
	 *            请求地址
	 * @param body
	 *            请求内容
	 * @param doInput
	 *            是否读取返回内容
	 */
	public static MessageResult goJavaURLPostByte(String url, byte[] body, boolean doInput) throws IOException {
		HttpURLConnection conn = open(url, doInput);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		if (body != null) {
			conn.setDoOutput(true);
			// Sends a Content-Length of exactly body.length and streams without buffering the
			// whole body; writing more or fewer bytes than that fails.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream output = conn.getOutputStream();
			try {
				output.write(body);
				output.flush();
			} finally {
				SocketUtil.close(output);
			}
		}
		return getResult(conn, doInput);
	}

	private static HttpURLConnection open(String url, boolean doInput) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		conn.setDoInput(doInput);
		return conn;
	}

	private static MessageResult getResult(HttpURLConnection conn, boolean doInput) throws IOException {
		try {
			// getResponseCode sends the request if it has not gone yet and waits for the status
			// line, so connect and read timeouts surface here.
			int status = conn.getResponseCode();
			if (status >= 200 && status < 300) {
				// With doInput false, the body is not read and data is an empty array.
				byte[] data = doInput ? readAll(conn.getInputStream()) : new byte[0];
				return new MessageResultByte(true, "成功", MessageResult.SUCCESS, data);
			} else {
				// The error stream can be null, for example when the server sent no body; readAll
				// then returns an empty array.
				byte[] data = readAll(conn.getErrorStream());
				return new MessageResultByte(false, "请求失败，HTTP状态：" + status, MessageResult.FAIL, data);
			}
		} finally {
			// disconnect runs after the body has been fully read, and also when an exception is
			// thrown, so the connection is released either way.
			conn.disconnect();
		}
	}

	/**
	 * 读取流中全部字节，流为 null 时返回空数组
	 */
	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (input == null) {
			return out.toByteArray();
		}
		try {
			// Copies in 4 KB blocks until read returns -1, then closes the stream in finally.
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			SocketUtil.close(input);
		}
		return out.toByteArray();
	}
}
