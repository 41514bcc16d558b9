// Stand-in for the home gateway and the cloud server (a device and a server that can't be had
// here): the cloud server's HTTP on 127.0.0.1:8090 (every host name of the code resolves there in
// tests), and the IP camera's MJPEG stream.
package stub.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

/**
 * Routes by path with the first segment (homenet, smarthomenet, appnet, zeewavenet) left out, so
 * one server answers every host. Replies are URL-encoded where the caller URL-decodes them.
 * Environment and power history are computed from the held sensors over the asked range.
 */
final class CloudHttp implements HttpHandler {

	static final int PORT = 8090;
	private static final String BOUNDARY = "frame";

	private final Home home;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "cloud-http");
		t.setDaemon(true);
		return t;
	});

	CloudHttp(Home home) throws IOException {
		this.home = home;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, List<String>> q = query(x.getRequestURI().getRawQuery());
			String type = x.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(query(body));
			}
			if (path.startsWith("/camera/")) {
				camera(x, path.substring("/camera/".length()).replace(".mjpg", ""));
				return;
			}
			int slash = path.indexOf('/', 1);
			route(x, slash < 0 ? path : path.substring(slash), body, q);
		} finally {
			x.close();
		}
	}

	private void route(HttpExchange x, String path, String body, Map<String, List<String>> q) throws IOException {
		Home.Tag request = first(body);
		switch (path) {
		case "/security/configeDataInfo!userPropertyList.action": {
			String code = home.login(request.get("u"), request.get("sy"), request.get("pwd"), false);
			reply(x, code.equals("0000") ? "0000" + home.propertyList(request.get("u")) : code, true);
			break;
		}
		case "/security/configeDataInfo!userConfigeData.action": {
			String code = home.login(request.get("u"), request.get("sy"), request.get("pwd"), true);
			if (code.equals("0000") && !home.pid().equals(request.get("pid"))) {
				code = "0002";
			}
			reply(x, code.equals("0000") ? "0000" + home.configXml() : code, true);
			break;
		}
		case "/security/userInfo!modifyPassword.action":
			reply(x, home.modifyPassword(request.get("u"), request.get("sy"), request.get("oldPwd"), request.get("newPwd")), true);
			break;
		case "/outp/alarmLog!searchAlarmNotificationLogXml.action":
			reply(x, authData(q) ? home.alarmXml(Home.toInt(get(q, "currentPage")), Home.toInt(get(q, "pageSize"))) : "0001", true);
			break;
		case "/outp/enviromentLog!queryXml3.action":
			reply(x, authData(q) ? environment(q) : "0001", true);
			break;
		case "/outp/powerMeter!queryXml3.action":
			reply(x, authData(q) ? powerMeter(q) : "0001", true);
			break;
		case "/outp/logData!queryHomeXml.action":
			reply(x, authData(q) ? home.logXml(get(q, "dataType"), get(q, "data.id"), get(q, "data.n"), get(q, "data.rid")) : "0001", true);
			break;
		case "/security/propertyUserList.action":
			reply(x, auth(q) ? "0000" + home.usersXml() : "0001", false);
			break;
		case "/security/uploadUserPropertyType.action": {
			List<String> types = q.get("deviceTypeId");
			boolean ok = auth(q) && home.primary(get(q, "u")) && home.setAccount(get(q, "userId"), "deviceTypeIds", types == null ? "" : String.join(",", types));
			reply(x, ok ? "0000" : "0001", false);
			break;
		}
		case "/security/userPropertyStatus.action": {
			boolean ok = auth(q) && home.primary(get(q, "u")) && home.setAccount(get(q, "userId"), "status", get(q, "status"));
			reply(x, ok ? "0000" : "0001", false);
			break;
		}
		case "/security/userInfo!validAccount.action":
			reply(x, home.activate(get(q, "u"), get(q, "sy"), get(q, "pwd"), get(q, "npwd"), get(q, "mobile"), get(q, "email"), get(q, "dpn"), get(q, "pn")), false);
			break;
		case "/security/bindProperty.action":
			reply(x, home.bind(get(q, "u"), get(q, "sy"), get(q, "pwd"), get(q, "pid")), false);
			break;
		case "/security/sendSmsCode.action":
			home.sendSmsCode(get(q, "mobile"));
			reply(x, "0000", false);
			break;
		case "/security/registeUser.action":
			reply(x, home.register(get(q, "mobile"), get(q, "password"), get(q, "sy")), false);
			break;
		case "/outp/submitMessage.action": {
			boolean ok = home.login(request.get("u"), request.get("sy"), request.get("pwd"), true).equals("0000") && home.pid().equals(request.get("pid"));
			if (ok) {
				home.addFailure(request.get("u"), request.get("pid"), request.get("failureInfo"), request.get("userName"), request.get("userAddress"), request.get("userPhone"));
			}
			reply(x, ok ? "0000" : "0001", false);
			break;
		}
		case "/outp/queryComplaintsMessageXml.action":
			reply(x, authData(q) ? home.failuresXml(get(q, "data.u"), get(q, "data.pid")) : "0001", false);
			break;
		case "/security/configParameter.action":
			home.setParameter(get(q, "name"), get(q, "v1"), get(q, "v2"));
			reply(x, "0000", false);
			break;
		case "/security/getConfigParameter.action":
			reply(x, home.parameterXml(get(q, "name")), false);
			break;
		case "/security/configeDataInfo!notifyMessage.action":
			reply(x, home.messagesXml(), false);
			break;
		default:
			x.sendResponseHeaders(404, -1);
		}
	}

	/** u, sy, pwd of a user bound to this home. */
	private boolean auth(Map<String, List<String>> q) {
		return home.login(get(q, "u"), get(q, "sy"), get(q, "pwd"), true).equals("0000");
	}

	/** data.u, data.sy, data.pwd of a user bound to this home. */
	private boolean authData(Map<String, List<String>> q) {
		return home.login(get(q, "data.u"), get(q, "data.sy"), get(q, "data.pwd"), true).equals("0000");
	}

	// ---- history from the held values ----

	/**
	 * `<ds><d device_id id v para crt/></ds>`: data.filed (co2, pm2_5, temperature, humidity) picks
	 * the column (by default a PM2.5 sensor's 33, a CO2 sensor's 34); dataType 1 gives hours
	 * ("yyyy-MM-dd HH"), 2 days, other months, between data.beginDate and data.endDate (by default
	 * the last 24 hours, 30 days or 12 months). Each value follows the device's current value.
	 */
	private String environment(Map<String, List<String>> q) {
		String dataType = get(q, "dataType");
		int unit = "1".equals(dataType) ? Calendar.HOUR_OF_DAY : "2".equals(dataType) ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
		String format = unit == Calendar.HOUR_OF_DAY ? "yyyy-MM-dd HH" : unit == Calendar.DAY_OF_MONTH ? "yyyy-MM-dd" : "yyyy-MM";
		Map<String, Integer> fields = new HashMap<>();
		fields.put("co2", 34);
		fields.put("pm2_5", 33);
		fields.put("temperature", 9);
		fields.put("humidity", 10);
		Integer asked = fields.get(get(q, "data.filed"));
		List<Calendar> times = range(get(q, "data.beginDate"), get(q, "data.endDate"), unit);
		StringBuilder sb = new StringBuilder("<ds>");
		int seq = 0;
		synchronized (home) {
			for (Element d : home.devices()) {
				int type = Home.toInt(d.getAttribute("t"));
				int cid = asked != null ? asked : type == 19 ? 33 : type == 20 ? 34 : -1;
				String current = Home.col(d, cid);
				if (current == null || !matches(d, get(q, "data.id"), get(q, "data.n"), get(q, "data.rn"))) {
					continue;
				}
				for (Calendar t : times) {
					double v = Home.num(current) * (0.7 + 0.6 * wave(t, unit));
					sb.append("<d").append(Home.attr("device_id", d.getAttribute("id"))).append(Home.attr("id", String.valueOf(++seq)))
							.append(Home.attr("v", String.format(Locale.ROOT, "%.1f", v))).append(Home.attr("para", String.valueOf(cid)))
							.append(Home.attr("crt", new SimpleDateFormat(format).format(t.getTime()))).append("/>");
				}
			}
		}
		return sb.append("</ds>").toString();
	}

	/**
	 * `<P><pms><pm watt crt kwh used_kwh device_id/></pms></P>` for the power meters (type -8):
	 * dataType 2 gives days, 1, 5 or none hours, other months, between data.beginTime and
	 * data.endTime. The watts follow the meter's current watts (column 14); used_kwh is the energy
	 * of the period and kwh the meter reading at its end, counted back from column 15.
	 */
	private String powerMeter(Map<String, List<String>> q) {
		String dataType = get(q, "dataType");
		int unit = "2".equals(dataType) ? Calendar.DAY_OF_MONTH : dataType.isEmpty() || "1".equals(dataType) || "5".equals(dataType) ? Calendar.HOUR_OF_DAY : Calendar.MONTH;
		List<Calendar> times = range(get(q, "data.beginTime"), get(q, "data.endTime"), unit);
		SimpleDateFormat format = new SimpleDateFormat(Home.TIME);
		long now = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder("<P><pms>");
		synchronized (home) {
			for (Element d : home.devices()) {
				if (Home.toInt(d.getAttribute("t")) != -8 || !matches(d, get(q, "data.deviceId"), get(q, "data.deviceName"), get(q, "data.roomName"))) {
					continue;
				}
				double watts = Home.num(Home.col(d, 14));
				double reading = Home.num(Home.col(d, 15));
				for (Calendar t : times) {
					double factor = 0.4 + 1.2 * wave(t, unit);
					Calendar end = (Calendar) t.clone();
					end.add(unit, 1);
					double hours = (end.getTimeInMillis() - t.getTimeInMillis()) / 3600000.0;
					double ago = Math.max(0, (now - end.getTimeInMillis()) / 3600000.0);
					sb.append("<pm").append(Home.attr("watt", String.valueOf(Math.round(watts * factor)))).append(Home.attr("crt", format.format(t.getTime())))
							.append(Home.attr("kwh", String.format(Locale.ROOT, "%.3f", Math.max(0, reading - ago * watts / 1000))))
							.append(Home.attr("used_kwh", String.format(Locale.ROOT, "%.3f", watts * factor * hours / 1000)))
							.append(Home.attr("device_id", d.getAttribute("id"))).append("/>");
				}
			}
		}
		return sb.append("</pms></P>").toString();
	}

	/** Device filter by id, name and room name; empty means any. */
	private boolean matches(Element d, String id, String name, String roomName) {
		return (id.isEmpty() || id.equals(d.getAttribute("id"))) && (name.isEmpty() || name.equals(d.getAttribute("n")))
				&& (roomName.isEmpty() || roomName.equals(home.rooms().get(d.getAttribute("r"))));
	}

	/** A day-, week- or year-long wave in [0, 1] over the period's start. */
	private static double wave(Calendar t, int unit) {
		double phase = unit == Calendar.HOUR_OF_DAY ? t.get(Calendar.HOUR_OF_DAY) / 24.0
				: unit == Calendar.DAY_OF_MONTH ? t.get(Calendar.DAY_OF_YEAR) % 7 / 7.0 : t.get(Calendar.MONTH) / 12.0;
		return 0.5 + 0.5 * Math.sin(2 * Math.PI * phase);
	}

	/** The starts of the periods from begin to end (at most now); by default the last 24, 30 or 12. */
	private static List<Calendar> range(String begin, String end, int unit) {
		Calendar now = Calendar.getInstance();
		Calendar last = time(end);
		if (last == null || last.after(now)) {
			last = now;
		}
		Calendar t = time(begin);
		if (t == null) {
			t = (Calendar) last.clone();
			t.add(unit, unit == Calendar.HOUR_OF_DAY ? -23 : unit == Calendar.DAY_OF_MONTH ? -29 : -11);
		}
		t.set(Calendar.MINUTE, 0);
		t.set(Calendar.SECOND, 0);
		t.set(Calendar.MILLISECOND, 0);
		if (unit != Calendar.HOUR_OF_DAY) {
			t.set(Calendar.HOUR_OF_DAY, 0);
		}
		if (unit == Calendar.MONTH) {
			t.set(Calendar.DAY_OF_MONTH, 1);
		}
		List<Calendar> list = new ArrayList<>();
		while (!t.after(last)) {
			list.add((Calendar) t.clone());
			t.add(unit, 1);
		}
		return list;
	}

	/** "yyyy-MM[-dd[ HH[:mm[:ss]]]]" (the hour may be 24), or null. */
	private static Calendar time(String s) {
		if (s.trim().isEmpty()) {
			return null;
		}
		String[] parts = s.trim().split("\\D+");
		int[] v = { 0, 1, 1, 0, 0, 0 };
		for (int i = 0; i < Math.min(parts.length, v.length); i++) {
			v[i] = Integer.parseInt(parts[i]);
		}
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(v[0], v[1] - 1, v[2], v[3], v[4], v[5]);
		return c;
	}

	// ---- camera ----

	/** A short multipart/x-mixed-replace stream of a few tiny JPEG frames. */
	private void camera(HttpExchange x, String id) throws IOException {
		Element v;
		synchronized (home) {
			v = home.device(id);
		}
		if (v == null || Home.toInt(v.getAttribute("t")) != -7) {
			x.sendResponseHeaders(404, -1);
			return;
		}
		x.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
		x.sendResponseHeaders(200, 0);
		OutputStream out = x.getResponseBody();
		for (int i = 0; i < 5; i++) {
			BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor(i / 5f, 0.6f, 0.9f));
			g.fillRect(0, 0, 32, 24);
			g.setColor(Color.WHITE);
			g.fillRect(i * 6, 8, 6, 8);
			g.dispose();
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", jpeg);
			out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.size() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			jpeg.writeTo(out);
			out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.US_ASCII));
	}

	// ---- plumbing ----

	private static Home.Tag first(String body) {
		List<Home.Tag> tags = Home.tags(body);
		return tags.isEmpty() ? new Home.Tag("") : tags.get(0);
	}

	private static Map<String, List<String>> query(String raw) {
		Map<String, List<String>> map = new HashMap<>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		}
		return map;
	}

	private static String get(Map<String, List<String>> q, String key) {
		List<String> values = q.get(key);
		return values == null ? "" : values.get(0);
	}

	private static void reply(HttpExchange x, String body, boolean urlEncoded) throws IOException {
		byte[] bytes = (urlEncoded ? URLEncoder.encode(body, StandardCharsets.UTF_8) : body).getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		x.sendResponseHeaders(200, bytes.length);
		x.getResponseBody().write(bytes);
	}
}
