/*
 * Closes any Closeable, does nothing for null, and prints an IOException from close instead of
 * rethrowing it.
 */
package pub.net;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流和连接，为 null 时不做处理，关闭出错时不抛出
 */
public class SocketUtil {

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
