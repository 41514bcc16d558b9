// Stand-in for the home gateway and the cloud server (a device and a server that can't be had
// here): the gateway's sockets (TCP 10000 and 10008, discovery on UDP 21212), the long
// connections it pushes on, and the handle a test drives it with. The cloud's HTTP is CloudHttp,
// the home both hold is Home.
package stub.gateway;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.beldelor.SlipBytesPackage;
import com.service.TypeOfServiceEmun;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;

import pub.net.InputStreamHelper;

/**
 * Start it with {@link #start()} (or {@link #main} by hand): it reads the home file and binds TCP
 * 10000 and 10008 and UDP 21212 on every address and HTTP on 127.0.0.1:8090. Each TCP request is
 * one frame answered by one frame and then closed, except a long-connection login, which stays
 * open: the gateway sends "h" every {@link #HEARTBEAT_MS} ms and pushes on it.
 */
public final class GatewayStub {

	public static final int PORT = 10000;
	public static final int LIST_PORT = 10008;
	public static final int DISCOVERY_PORT = 21212;
	public static final long HEARTBEAT_MS = 3000;

	/** The source byte of the gateway's frames (the app writes 4 and reads none). */
	private static final int SOURCE = 1;
	private static final int ACTION = 2;
	private static final int CONTROL = 4;
	private static final int HEARTBEAT_REMOTE = 5;
	private static final int CONFIG = 9;
	private static final int HEARTBEAT_LOCAL = 17;
	private static final int LOG = 31;
	private static final int ALARM_LOG = 32;
	private static final int LOGIN_LOCAL = TypeOfServiceEmun.LocalLoginControl.serviceId();
	private static final int LOGIN_REMOTE = TypeOfServiceEmun.WanUserLoginProxy.serviceId();
	private static final int RUN_SCENE = TypeOfServiceEmun.RunScene.serviceId();
	private static final int USER_NUMBER = TypeOfServiceEmun.GetWanUserNumber.serviceId();
	private static final int STATUS = TypeOfServiceEmun.DeviceStatusUpdate.serviceId();
	private static final String MODEL_MODIFIED = "model.modified";
	private static final String FAIL = "1111";

	private final Home home;
	private final List<ServerSocket> servers = new ArrayList<>();
	private final List<Conn> conns = new CopyOnWriteArrayList<>();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon("gateway-timer", r));
	private DatagramSocket discovery;
	private CloudHttp cloud;
	private volatile boolean running = true;
	private volatile boolean silent;
	private final AtomicInteger logins = new AtomicInteger();
	private final AtomicInteger answers = new AtomicInteger();

	private GatewayStub(Home home) throws IOException {
		this.home = home;
		try {
			for (int port : new int[] { PORT, LIST_PORT }) {
				ServerSocket server = new ServerSocket();
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(port));
				servers.add(server);
				daemon("gateway-" + port, () -> accept(server)).start();
			}
			discovery = new DatagramSocket(null);
			discovery.setReuseAddress(true);
			discovery.setBroadcast(true);
			discovery.bind(new InetSocketAddress(DISCOVERY_PORT));
			daemon("gateway-discovery", this::discover).start();
			cloud = new CloudHttp(home);
		} catch (IOException e) {
			stop();
			throw e;
		}
		timer.scheduleAtFixedRate(() -> {
			for (Conn c : silent ? Collections.<Conn>emptyList() : conns) {
				c.send(c.remote ? HEARTBEAT_REMOTE : HEARTBEAT_LOCAL, "h");
			}
		}, HEARTBEAT_MS, HEARTBEAT_MS, TimeUnit.MILLISECONDS);
	}

	/** Reads the home file (system property gateway.home) and binds everything. */
	public static GatewayStub start() throws IOException {
		return new GatewayStub(Home.load());
	}

	/** Starts the stand-in by hand and runs until the process is stopped. */
	public static void main(String[] args) throws Exception {
		GatewayStub g = start();
		Runtime.getRuntime().addShutdownHook(new Thread(g::stop));
		System.out.println("gateway stand-in for home " + g.home.pid() + ": TCP " + PORT + " and " + LIST_PORT + ", UDP " + DISCOVERY_PORT + ", HTTP 127.0.0.1:" + CloudHttp.PORT
				+ "; account " + g.home.user() + " / " + g.home.password());
		while (true) {
			Thread.sleep(Long.MAX_VALUE);
		}
	}

	/** Closes every socket, long connections included. */
	public void stop() {
		running = false;
		timer.shutdownNow();
		for (ServerSocket server : servers) {
			close(server);
		}
		for (Conn c : conns) {
			close(c.socket);
		}
		if (discovery != null) {
			discovery.close();
		}
		if (cloud != null) {
			cloud.stop();
		}
	}

	/** The home the stand-in holds (read the state a request changed). */
	public Home home() {
		return home;
	}

	// ---- what a test makes the gateway push ----

	/** The door bell: "device_camera_open". */
	public void doorBell() {
		notice("device_camera_open");
	}

	/** A new message: kept (notifyMessage returns it) and pushed as MSES. */
	public void message(String text) {
		notice(home.addMessage(text));
	}

	/** Pairing progress "device.add." + stage (start, succes, timeout, failed), type 33. */
	public void deviceAdd(String stage) {
		push(STATUS, "device.add." + stage);
	}

	/** A device reports a column: the home changes and its status XML is pushed (type 33). */
	public boolean report(int deviceId, int cid, String v) {
		Element d = home.setColumn(String.valueOf(deviceId), cid, v, "2");
		if (d != null) {
			push(STATUS, home.statusXml(Collections.singletonList(d)));
		}
		return d != null;
	}

	/** "model.modified": the app reloads the config. */
	public void modelModified() {
		notice(MODEL_MODIFIED);
	}

	/** Any body with any type, on every open long connection. */
	public void push(int type, String body) {
		for (Conn c : conns) {
			c.send(type, body);
		}
	}

	/** Notices go out with the connection's own login type (the app reads them by content). */
	private void notice(String body) {
		for (Conn c : conns) {
			c.send(c.loginType, body);
		}
	}

	/** Stops (or resumes) the heartbeats, as a gateway that hangs. */
	public void silence(boolean silent) {
		this.silent = silent;
	}

	/** Long-connection logins accepted so far. */
	public int logins() {
		return logins.get();
	}

	/** Frames the app sent on its long connections (its "h" answers). */
	public int heartbeatAnswers() {
		return answers.get();
	}

	public int longConnections() {
		return conns.size();
	}

	/** Waits until at least one long connection is open; false on timeout. */
	public boolean awaitLongConnection(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		synchronized (conns) {
			while (conns.isEmpty()) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				conns.wait(left);
			}
		}
		return true;
	}

	// ---- sockets ----

	private void accept(ServerSocket server) {
		while (running) {
			try {
				Socket socket = server.accept();
				daemon("gateway-client", () -> serve(socket)).start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket socket) {
		boolean keep = false;
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			SlipBytesPackage frame = read(in);
			int type = frame.getTypeOfService();
			long serial = frame.getSerialNumber();
			String body = frame.getBody();
			List<Home.Tag> tags = Home.tags(body);
			Home.Tag request = tags.isEmpty() ? new Home.Tag("") : tags.get(0);
			if (type == LOGIN_LOCAL || type == LOGIN_REMOTE) {
				keep = true;
				longConnection(socket, in, out, type, serial, request);
			} else {
				answer(out, type, serial, body, tags, request);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (!keep) {
				close(socket);
			}
		}
	}

	private void longConnection(Socket socket, InputStream in, OutputStream out, int type, long serial, Home.Tag request) {
		boolean remote = type == LOGIN_REMOTE;
		String code = home.login(request.get("u"), request.get("sy"), request.get("pwd"), true);
		if (code.equals("0000") && remote && !home.pid().equals(request.get("pid"))) {
			code = "0002";
		}
		Conn conn = new Conn(socket, out, type, remote);
		conn.send(type, code);
		if (!code.equals("0000")) {
			close(socket);
			return;
		}
		logins.incrementAndGet();
		synchronized (conns) {
			conns.add(conn);
			conns.notifyAll();
		}
		if (remote) {
			userNumber();
		}
		try {
			while (running) {
				read(in);// the app's "h" answers; the gateway never answers them
				answers.incrementAndGet();
			}
		} catch (IOException e) {
			// closed by the app or by stop()
		} finally {
			conns.remove(conn);
			close(socket);
			if (remote && running) {
				userNumber();
			}
		}
	}

	/** The number of remote users now connected, type GetWanUserNumber. */
	private void userNumber() {
		int n = 0;
		for (Conn c : conns) {
			n += c.remote ? 1 : 0;
		}
		push(USER_NUMBER, String.valueOf(n));
	}

	private void answer(OutputStream out, int type, long serial, String body, List<Home.Tag> tags, Home.Tag request) throws IOException {
		if (type == LOG) {
			Home.Tag query = tags.size() > 1 ? tags.get(1) : request;
			send(out, type, serial, home.logXml(query.get("dataType"), query.get("id"), query.get("n"), query.get("rid")));
			return;
		}
		if (type == ALARM_LOG) {
			send(out, type, serial, home.alarmXml(1, 0));
			return;
		}
		String code = home.login(request.get("u"), request.get("sy"), request.get("pwd"), true);
		if (!code.equals("0000")) {
			send(out, type, serial, code);
		} else if (type == CONFIG) {
			send(out, type, serial, "0000" + home.configXml());
		} else if (type == CONTROL) {
			Element d = home.setColumn(request.get("id"), Home.toInt(request.get("cid")), request.get("v"), "1");
			send(out, type, serial, d == null ? FAIL : "0000");
			if (d != null) {
				push(STATUS, home.statusXml(Collections.singletonList(d)));
			}
		} else if (type == RUN_SCENE) {
			List<Element> changed = home.runScene(request.get("id"));
			send(out, type, serial, changed == null ? FAIL : "0000");
			if (changed != null && !changed.isEmpty()) {
				push(STATUS, home.statusXml(changed));
			}
		} else if ((type == ACTION || type == STATUS) && !request.get("action").isEmpty()) {
			action(out, type, serial, body, tags, request);
		} else {
			send(out, type, serial, FAIL);
		}
	}

	/** The type-2 actions (type 33 remotely): answer, then push what the change tells the app. */
	private void action(OutputStream out, int type, long serial, String body, List<Home.Tag> tags, Home.Tag request) throws IOException {
		List<Home.Tag> children = tags.subList(1, tags.size());
		boolean ok = true;
		String reply = null;
		String notice = MODEL_MODIFIED;
		int noticeType = 0;
		switch (request.get("action")) {
		case "ReqGetDevList":
			reply = "0000" + home.configXml();
			notice = null;
			break;
		case "ReqAddDevice":
		case "ReqResetDongle":
			include(request.get("name"), request.get("room"));
			notice = null;
			break;
		case "ReqAddVirtual":
			home.saveVirtual(null, request.get("n"), request.get("t"), request.get("r"), children);
			break;
		case "ReqMdfVirtual":
			ok = home.saveVirtual(request.get("id"), request.get("n"), request.get("t"), request.get("r"), children) != null;
			break;
		case "ReqDelVirtual":
			ok = home.removeDevice(request.get("id"));
			break;
		case "ReqModifyInfo":
			ok = home.modifyDevice(request.get("did"), request.get("name"), request.get("room"));
			notice = "device.modify.succes";
			noticeType = STATUS;
			break;
		case "ReqDelDevice":
			ok = home.removeDevice(request.get("did"));
			notice = "device.del.succes";
			noticeType = STATUS;
			break;
		case "ReqDelAbnormalSlave":
			ok = home.removeDevice(request.get("did"));
			break;
		case "ReqRoomAdd":
			home.saveRoom(null, request.get("name"), request.get("room_type"), request.get("floor"));
			break;
		case "ReqRoomModify":
			ok = home.saveRoom(request.get("id"), request.get("name"), request.get("room_type"), request.get("floor")) != null;
			break;
		case "ReqRoomDelete":
			ok = home.deleteRoom(request.get("id"));
			break;
		case "ReqSceneCapture":
			home.saveScene(null, request.get("name"), request.get("sc_type"), request.get("room"), request.get("desc"), children);
			break;
		case "ReqSceneModify":
			ok = home.saveScene(request.get("id"), request.get("name"), request.get("sc_type"), request.get("room"), request.get("desc"), children) != null;
			break;
		case "ReqSceneDelete":
			ok = home.deleteScene(request.get("id"));
			break;
		case "ReqAddAssociated":
			home.addTrigger(request.get("type"), request.get("id"), request.get("cid"), request.get("value"), request.get("vFlag"), request.get("sc_id"), Home.inner(body));
			break;
		case "ReqMdfAssociated":
			notice = home.switchTrigger(request.get("id"), request.get("vFlag"));
			noticeType = STATUS;
			ok = notice != null;
			break;
		case "ReqDelAssociated":
			ok = home.deleteTrigger(request.get("id"));
			break;
		case "ReqConfigSlave":
			ok = home.configSlave(request.get("did"), request.get("pnumber"), request.get("cvalue"));
			notice = null;
			break;
		case "ReqConfigWifi":
			home.configWifi(request.get("pnumber"), request.get("cvalue"));
			notice = null;
			break;
		default:
			ok = false;
		}
		send(out, type, serial, !ok ? FAIL : reply == null ? "0000" : reply);
		if (ok && notice != null && noticeType == STATUS) {
			push(STATUS, notice);
		} else if (ok && notice != null) {
			notice(notice);
		}
	}

	/** Pairing: start at once, then the new device appears and "device.add.succes" is pushed. */
	private void include(String name, String room) {
		timer.schedule(() -> deviceAdd("start"), 200, TimeUnit.MILLISECONDS);
		timer.schedule(() -> {
			home.addDevice(name, room);
			deviceAdd("succes");
		}, 1500, TimeUnit.MILLISECONDS);
	}

	/** Answers the app's discovery broadcast by broadcast, so the app learns this address. */
	private void discover() {
		byte[] buffer = new byte[1024];
		while (running) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				discovery.receive(packet);
				if (new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).equals("solsato.cm.m.android")) {
					byte[] reply = "solsato.cm.controller".getBytes(StandardCharsets.UTF_8);
					discovery.send(new DatagramPacket(reply, reply.length, InetAddress.getByName("255.255.255.255"), DISCOVERY_PORT));
				}
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	/** One frame as BaseSocketService writes it: 8-byte length, then source, type, serial, body. */
	static SlipBytesPackage read(InputStream in) throws IOException {
		byte[] head = InputStreamHelper.read(in, 8);
		int length = NumberFuncs.toInt(head);
		if (length < 20) {
			throw new IOException("bad frame length " + length);
		}
		byte[] frame = new byte[length];
		System.arraycopy(head, 0, frame, 0, 8);
		System.arraycopy(InputStreamHelper.read(in, length - 8), 0, frame, 8, length - 8);
		return new SlipBytesPackage(frame);
	}

	static void send(OutputStream out, int type, long serial, String body) throws IOException {
		out.write(new ComponentBytesPackage(body.getBytes(StandardCharsets.UTF_8), SOURCE, type, serial).getBytesData());
		out.flush();
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static Thread daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	/** An open long connection; writes are one frame at a time. */
	private static final class Conn {
		final Socket socket;
		final OutputStream out;
		final int loginType;
		final boolean remote;

		Conn(Socket socket, OutputStream out, int loginType, boolean remote) {
			this.socket = socket;
			this.out = out;
			this.loginType = loginType;
			this.remote = remote;
		}

		synchronized void send(int type, String body) {
			try {
				GatewayStub.send(out, type, System.currentTimeMillis(), body);
			} catch (IOException e) {
				close(socket);
			}
		}
	}
}
