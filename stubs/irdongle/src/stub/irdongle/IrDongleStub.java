// Stand-in for the IR dongle (a device that can't be had here): a Wi-Fi to IR box on TCP 4998 that
// takes IR commands ending in a carriage return, sends the IR codes it knows and answers each one
// the way com.util.WifiToIrSocket reads the reply.
package stub.irdongle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start it with {@link #start()} (or {@link #main} by hand): it binds 127.0.0.1:4998 and serves one
 * connection at a time, as many commands on it as the client sends. It has one IR module (address
 * 1) with three IR outputs. Answers:
 * <ul>
 * <li>{@code sendir,1:C,ID,freq,repeat,offset,on,off,...} (C 1 to 3, an even count of on/off
 * times): the code goes out on output C and the answer is {@code completeir,1:C,ID}.</li>
 * <li>{@code getversion,1}: {@code version,1,<version>}.</li>
 * <li>a command with no carriage return within {@link #CR_TIMEOUT_MS}: {@code unknowncommand 1};
 * getversion of another module: {@code unknowncommand 2}; sendir to another module:
 * {@code unknowncommand 3}; any other command it does not know: {@code unknowncommand 14}.</li>
 * </ul>
 * Every answer ends in a carriage return.
 */
public final class IrDongleStub {

	public static final int PORT = 4998;
	public static final int CR_TIMEOUT_MS = 500;
	private static final int MODULE = 1;
	private static final int OUTPUTS = 3;

	private final ServerSocket server;
	private final List<String> sent = new CopyOnWriteArrayList<>();

	private IrDongleStub() throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
		Thread t = new Thread(this::serve, "ir-dongle");
		t.setDaemon(true);
		t.start();
	}

	public static IrDongleStub start() throws IOException {
		return new IrDongleStub();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The sendir commands it has sent out as IR, oldest first, without the carriage return. */
	public List<String> sent() {
		return sent;
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				s.setSoTimeout(CR_TIMEOUT_MS);
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				StringBuilder command = new StringBuilder();
				while (true) {
					int b;
					try {
						b = in.read();
					} catch (SocketTimeoutException e) {
						if (command.length() > 0) {
							command.setLength(0);
							answer(out, "unknowncommand 1");
						}
						continue;
					}
					if (b == -1) {
						break;
					}
					if (b == '\r') {
						answer(out, answer(command.toString()));
						command.setLength(0);
					} else if (b != '\n' || command.length() > 0) {
						command.append((char) b);
					}
				}
			} catch (IOException e) {
				// the client went away or the stand-in was stopped
			}
		}
	}

	private static void answer(OutputStream out, String text) throws IOException {
		out.write((text + "\r").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}

	private String answer(String command) {
		String[] parts = command.split(",");
		if (parts[0].equals("getversion") && parts.length == 2) {
			// The version text is fixed here, whatever the client sends, where a real dongle
			// reports its own version.
			return parts[1].equals(String.valueOf(MODULE)) ? "version," + MODULE + ",IrDongleStub 1.0" : "unknowncommand 2";
		}
		if (!parts[0].equals("sendir") || parts.length < 8 || parts.length % 2 != 0) {
			return "unknowncommand 14";
		}
		String[] address = parts[1].split(":");
		try {
			if (address.length != 2 || Integer.parseInt(address[0]) != MODULE) {
				return "unknowncommand 3";
			}
			int output = Integer.parseInt(address[1]);
			for (int i = 2; i < parts.length; i++) {
				Integer.parseInt(parts[i].trim());
			}
			if (output < 1 || output > OUTPUTS) {
				return "unknowncommand 14";
			}
		} catch (NumberFormatException e) {
			return "unknowncommand 14";
		}
		// No IR is emitted: the command is only added to the list that sent() returns, and
		// completeir goes back at once, with no delay for the length of the code. The timing
		// values were checked only as integers, not against any frequency or repeat range.
		sent.add(command);
		return "completeir," + parts[1] + "," + parts[2];
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("IR dongle stand-in on 127.0.0.1:" + PORT);
		Thread.currentThread().join();
	}
}
