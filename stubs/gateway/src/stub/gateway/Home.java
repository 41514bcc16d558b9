// Stand-in for the home gateway and the cloud server (a device and a server that can't be had
// here): the home both of them hold, read from home.xml and changed in memory by the requests.
package stub.gateway;

import com.util.MD5;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The home as the config XML of ConfigeDataHandler (P with FS, RS, DS, VS, CS, TIMER, TRIGGER)
 * plus a CLOUD element that only the stand-in keeps: accounts (A), messages (MS), alarm records
 * (AL), device logs (log), failure feedback (record) and config parameters (PARAM). Every method
 * locks the home, except devices and device, whose callers hold the lock, so the sockets and the
 * HTTP server may call it from any thread.
 */
public final class Home {

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private final Document doc;
	private final Element root;
	private final Element cloud;
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> slaveConfigs = new HashMap<>();
	private final Random random = new Random();
	private String[] wifi;

	private Home(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringComments(true);
		doc = factory.newDocumentBuilder().parse(file);
		root = doc.getDocumentElement();
		strip(root);
		cloud = first(root, "CLOUD");
	}

	/** Reads the file named by the system property gateway.home, by default stubs/gateway/home.xml. */
	static Home load() throws IOException {
		File file = new File(System.getProperty("gateway.home", "stubs/gateway/home.xml"));
		try {
			return new Home(file);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("cannot read the home file " + file, e);
		}
	}

	// ---- what a test reads ----

	public synchronized String pid() {
		return root.getAttribute("pid");
	}

	/** The owner's user name (the primary account). */
	public synchronized String user() {
		return owner().getAttribute("u");
	}

	/** The owner's current password. */
	public synchronized String password() {
		return owner().getAttribute("pwd");
	}

	/** All attributes of an account (u, pwd, status, activated, bound, ...), or null. */
	public synchronized Map<String, String> account(String u) {
		Element a = accountElement(u);
		return a == null ? null : attributes(a);
	}

	/** A device's (D or V) column value, or null. */
	public synchronized String column(int id, int cid) {
		Element d = device(String.valueOf(id));
		return d == null ? null : col(d, cid);
	}

	/** A real device's st, or null. */
	public synchronized String status(int id) {
		Element d = device(String.valueOf(id));
		return d == null || !d.hasAttribute("st") ? null : d.getAttribute("st");
	}

	public synchronized String name(int id) {
		Element d = device(String.valueOf(id));
		return d == null ? null : d.getAttribute("n");
	}

	/** The room id of a device. */
	public synchronized String room(int id) {
		Element d = device(String.valueOf(id));
		return d == null ? null : d.getAttribute("r");
	}

	public synchronized List<Integer> deviceIds() {
		List<Integer> ids = new ArrayList<>();
		for (Element d : devices()) {
			ids.add(Integer.valueOf(d.getAttribute("id")));
		}
		return ids;
	}

	/** Room id to name, in file order. */
	public synchronized Map<String, String> rooms() {
		return names("RS", "R");
	}

	/** Scene id to name, in file order. */
	public synchronized Map<String, String> scenes() {
		return names("CS", "C");
	}

	/** The AT actions of a scene (id, did, cid, v), or null. */
	public synchronized List<Map<String, String>> sceneActions(String sceneId) {
		Element c = find("CS", "C", sceneId);
		if (c == null) {
			return null;
		}
		List<Map<String, String>> list = new ArrayList<>();
		for (Element at : kids(c, "AT")) {
			list.add(attributes(at));
		}
		return list;
	}

	/** Trigger id to vFlag ("kind,on"). */
	public synchronized Map<String, String> triggers() {
		Map<String, String> map = new LinkedHashMap<>();
		for (Element t : kids(section("TRIGGER"), "TRIG")) {
			map.put(t.getAttribute("id"), t.getAttribute("vFlag"));
		}
		return map;
	}

	/**
	 * The attributes of the CLOUD records with this tag: "A" accounts, "MS" messages, "AL" alarm
	 * records, "log" device logs, "record" failure feedback, "PARAM" config parameters.
	 */
	public synchronized List<Map<String, String>> records(String tag) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Element section : kids(cloud, null)) {
			for (Element e : kids(section, tag)) {
				list.add(attributes(e));
			}
		}
		return list;
	}

	/** The v1 of a config parameter, or null. */
	public synchronized String parameter(String name) {
		Element p = param(name);
		return p == null ? null : p.getAttribute("v1");
	}

	/** The last Wi-Fi setting sent to the gateway: {ssid, password}, or null. */
	public synchronized String[] wifi() {
		return wifi;
	}

	/** The last value configured for a slave device's parameter, or null. */
	public synchronized String slaveConfig(String did, String pnumber) {
		return slaveConfigs.get(did + "/" + pnumber);
	}

	/** The SMS code last sent to a mobile number, or null. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** The config XML as the gateway answers it (the home without CLOUD). */
	public synchronized String configXml() {
		StringBuilder sb = new StringBuilder();
		write(root, sb);
		return sb.toString();
	}

	// ---- devices ----

	List<Element> devices() {
		List<Element> list = kids(section("DS"), "D");
		list.addAll(kids(section("VS"), "V"));
		return list;
	}

	Element device(String id) {
		for (Element d : devices()) {
			if (d.getAttribute("id").equals(id)) {
				return d;
			}
		}
		return null;
	}

	static String col(Element d, int cid) {
		for (Element c : kids(d, "C")) {
			if (c.getAttribute("cid").equals(String.valueOf(cid))) {
				return c.getAttribute("v");
			}
		}
		return null;
	}

	private void put(Element d, int cid, String v) {
		for (Element c : kids(d, "C")) {
			if (c.getAttribute("cid").equals(String.valueOf(cid))) {
				c.setAttribute("v", v);
				return;
			}
		}
		Element c = doc.createElement("C");
		c.setAttribute("cid", String.valueOf(cid));
		c.setAttribute("v", v);
		d.appendChild(c);
	}

	/**
	 * Sets a column as the device would: cid 3 switches (st, a lock's "locked" column 18, a
	 * dimmer's level), cid 6 sets the level (st follows it), any other cid is stored as given. A
	 * tripped column 8 turned to "1" adds an alarm record. Every change is logged with the given
	 * update type ("1" controlled, "2" reported by the device). Returns the device, or null.
	 */
	synchronized Element setColumn(String id, int cid, String v, String updateType) {
		Element d = device(id);
		if (d == null) {
			return null;
		}
		boolean real = d.getTagName().equals("D");
		int type = toInt(d.getAttribute("t"));
		if (cid == 3) {
			if (real) {
				d.setAttribute("st", v);
			}
			if (type == 7) {
				put(d, 18, v);
			} else if (type == 2 && "0".equals(v)) {
				put(d, 6, "0");
			} else if (type == 2 && toInt(col(d, 6)) <= 0) {
				put(d, 6, "100");
			}
			if (col(d, 3) != null) {
				put(d, 3, v);
			}
		} else if (cid == 6) {
			put(d, 6, v);
			String on = toInt(v) > 0 ? "1" : "0";
			if (real) {
				d.setAttribute("st", on);
			}
			if (col(d, 3) != null) {
				put(d, 3, on);
			}
		} else {
			put(d, cid, v);
		}
		if (cid == 8 && "1".equals(v)) {
			Element al = doc.createElement("AL");
			al.setAttribute("n", d.getAttribute("n"));
			Element r = find("RS", "R", d.getAttribute("r"));
			al.setAttribute("rn", r == null ? "" : r.getAttribute("n"));
			al.setAttribute("crt", now());
			cloudSection("ALARMS").appendChild(al);
		}
		Element logs = cloudSection("LOGS");
		Element log = doc.createElement("log");
		log.setAttribute("id", String.valueOf(kids(logs, "log").size() + 1));
		log.setAttribute("crt", now());
		log.setAttribute("device_id", id);
		log.setAttribute("update_type", updateType);
		Element c = doc.createElement("c");
		c.setAttribute("cid", String.valueOf(cid));
		c.setAttribute("v", v);
		log.appendChild(c);
		logs.appendChild(log);
		return d;
	}

	/** The status XML the gateway pushes for these devices: st and every column of each. */
	synchronized String statusXml(Collection<Element> changed) {
		StringBuilder ds = new StringBuilder();
		StringBuilder vs = new StringBuilder();
		for (Element d : changed) {
			boolean real = d.getTagName().equals("D");
			StringBuilder sb = real ? ds : vs;
			sb.append('<').append(d.getTagName()).append(attr("id", d.getAttribute("id")));
			if (real) {
				sb.append(attr("st", d.getAttribute("st")));
			}
			sb.append('>');
			for (Element c : kids(d, "C")) {
				write(c, sb);
			}
			sb.append("</").append(d.getTagName()).append('>');
		}
		return "<P>" + (ds.length() > 0 ? "<DS>" + ds + "</DS>" : "") + (vs.length() > 0 ? "<VS>" + vs + "</VS>" : "") + "</P>";
	}

	/** Applies a scene's AT actions; returns the changed devices, or null for an unknown scene. */
	synchronized List<Element> runScene(String id) {
		Element scene = find("CS", "C", id);
		if (scene == null) {
			return null;
		}
		List<Element> changed = new ArrayList<>();
		for (Element at : kids(scene, "AT")) {
			Element d = setColumn(at.getAttribute("did"), toInt(at.getAttribute("cid")), at.getAttribute("v"), "1");
			if (d != null && !changed.contains(d)) {
				changed.add(d);
			}
		}
		return changed;
	}

	/** Includes a new switch (what a paired device looks like until it is edited); returns it. */
	synchronized Element addDevice(String name, String room) {
		String id = String.valueOf(nextId(devices()));
		Element d = doc.createElement("D");
		d.setAttribute("id", id);
		d.setAttribute("n", name == null || name.isEmpty() ? "新设备" + id : name);
		d.setAttribute("st", "0");
		List<Element> real = kids(section("DS"), "D");
		d.setAttribute("gw", real.isEmpty() ? "" : real.get(0).getAttribute("gw"));
		d.setAttribute("t", "3");
		d.setAttribute("r", roomId(room));
		put(d, 3, "0");
		section("DS").appendChild(d);
		return d;
	}

	/** Renames a device and/or moves it to a room (by id or name); false if unknown. */
	synchronized boolean modifyDevice(String id, String name, String room) {
		Element d = device(id);
		if (d == null) {
			return false;
		}
		if (!name.isEmpty()) {
			d.setAttribute("n", name);
		}
		if (!room.isEmpty()) {
			d.setAttribute("r", roomId(room));
		}
		return true;
	}

	/** Removes a device (D or V); false if unknown. */
	synchronized boolean removeDevice(String id) {
		Element d = device(id);
		if (d == null) {
			return false;
		}
		d.getParentNode().removeChild(d);
		return true;
	}

	/** Adds (id null) or changes a virtual device with its V cid/v columns; returns its id or null. */
	synchronized String saveVirtual(String id, String n, String t, String r, List<Tag> columns) {
		Element v;
		if (id == null) {
			v = doc.createElement("V");
			v.setAttribute("id", String.valueOf(nextId(devices())));
			section("VS").appendChild(v);
		} else {
			v = find("VS", "V", id);
			if (v == null) {
				return null;
			}
		}
		v.setAttribute("n", n);
		v.setAttribute("t", t);
		v.setAttribute("r", roomId(r));
		for (Tag c : columns) {
			if (c.name.equals("V") && !c.get("cid").isEmpty()) {
				put(v, toInt(c.get("cid")), c.get("v"));
			}
		}
		return v.getAttribute("id");
	}

	// ---- rooms, scenes, triggers ----

	/** Adds (id null) or changes a room; returns its id, or null for an unknown id. */
	synchronized String saveRoom(String id, String name, String roomType, String floor) {
		Element r;
		if (id == null) {
			r = doc.createElement("R");
			r.setAttribute("id", String.valueOf(nextId(kids(section("RS"), "R"))));
			r.setAttribute("isP", "0");
			section("RS").appendChild(r);
		} else {
			r = find("RS", "R", id);
			if (r == null) {
				return null;
			}
		}
		r.setAttribute("n", name);
		r.setAttribute("room_type", roomType);
		r.setAttribute("fl", floor.isEmpty() ? firstFloor() : floor);
		return r.getAttribute("id");
	}

	/** Deletes an empty room; false if unknown or devices or scenes are still in it. */
	synchronized boolean deleteRoom(String id) {
		Element r = find("RS", "R", id);
		if (r == null) {
			return false;
		}
		List<Element> users = devices();
		users.addAll(kids(section("CS"), "C"));
		for (Element e : users) {
			if (e.getAttribute("r").equals(id)) {
				return false;
			}
		}
		r.getParentNode().removeChild(r);
		return true;
	}

	/**
	 * Adds (id null) or changes a scene. Each given element with a did becomes an AT (did, cid,
	 * v); when none is given a changed scene keeps its actions. Returns its id, or null.
	 */
	synchronized String saveScene(String id, String name, String type, String room, String desc, List<Tag> actions) {
		Element scene;
		if (id == null) {
			scene = doc.createElement("C");
			scene.setAttribute("id", String.valueOf(nextId(kids(section("CS"), "C"))));
			section("CS").appendChild(scene);
		} else {
			scene = find("CS", "C", id);
			if (scene == null) {
				return null;
			}
		}
		scene.setAttribute("n", name);
		scene.setAttribute("t", type.isEmpty() ? "5" : type);
		scene.setAttribute("r", roomId(room));
		Element r = find("RS", "R", scene.getAttribute("r"));
		scene.setAttribute("fl", r == null ? firstFloor() : r.getAttribute("fl"));
		scene.setAttribute("desc", desc);
		List<Tag> ats = new ArrayList<>();
		for (Tag t : actions) {
			if (!t.get("did").isEmpty()) {
				ats.add(t);
			}
		}
		if (!ats.isEmpty()) {
			for (Element old : kids(scene, "AT")) {
				scene.removeChild(old);
			}
			List<Element> all = new ArrayList<>();
			for (Element c : kids(section("CS"), "C")) {
				all.addAll(kids(c, "AT"));
			}
			int next = nextId(all);
			for (Tag t : ats) {
				Element at = doc.createElement("AT");
				at.setAttribute("id", String.valueOf(next++));
				at.setAttribute("did", t.get("did"));
				at.setAttribute("cid", t.get("cid"));
				at.setAttribute("v", t.get("v"));
				scene.appendChild(at);
			}
		}
		return scene.getAttribute("id");
	}

	synchronized boolean deleteScene(String id) {
		Element scene = find("CS", "C", id);
		if (scene == null) {
			return false;
		}
		scene.getParentNode().removeChild(scene);
		return true;
	}

	/** Adds a linkage: device did's column cid reaching v runs scene grid (or acts on ids). */
	synchronized String addTrigger(String type, String did, String cid, String v, String vFlag, String grid, String ids) {
		Element t = doc.createElement("TRIG");
		t.setAttribute("id", String.valueOf(nextId(kids(section("TRIGGER"), "TRIG"))));
		t.setAttribute("type", type);
		t.setAttribute("did", did);
		t.setAttribute("cid", cid);
		t.setAttribute("v", v);
		t.setAttribute("vFlag", vFlag.contains(",") ? vFlag : vFlag + ",1");
		t.setAttribute("grid", grid);
		t.setAttribute("ids", ids);
		section("TRIGGER").appendChild(t);
		return t.getAttribute("id");
	}

	/** Turns a trigger on ("1") or off ("0"); returns the status XML to push, or null. */
	synchronized String switchTrigger(String id, String on) {
		Element t = find("TRIGGER", "TRIG", id);
		if (t == null) {
			return null;
		}
		String flag = t.getAttribute("vFlag");
		t.setAttribute("vFlag", (flag.contains(",") ? flag.substring(0, flag.indexOf(',')) : flag) + "," + on);
		return "<P><TRIGGER><TRIG" + attr("ID", id) + attr("VFLAG", on) + "/></TRIGGER></P>";
	}

	synchronized boolean deleteTrigger(String id) {
		Element t = find("TRIGGER", "TRIG", id);
		if (t == null) {
			return false;
		}
		t.getParentNode().removeChild(t);
		return true;
	}

	/** Keeps a slave device's parameter value; false for an unknown device. */
	synchronized boolean configSlave(String did, String pnumber, String cvalue) {
		if (device(did) == null) {
			return false;
		}
		slaveConfigs.put(did + "/" + pnumber, cvalue);
		return true;
	}

	synchronized void configWifi(String ssid, String pwd) {
		wifi = new String[] { ssid, pwd };
	}

	// ---- logs, alarms, messages, feedback, parameters ----

	/**
	 * Device logs, filtered by device id, device name and room id when given; dataType 1, 2 or 3
	 * keeps the last day, 30 days or year.
	 */
	synchronized String logXml(String dataType, String id, String n, String rid) {
		long span = "1".equals(dataType) ? 1L : "2".equals(dataType) ? 30L : "3".equals(dataType) ? 365L : -1L;
		String since = span < 0 ? "" : new SimpleDateFormat(TIME).format(new Date(System.currentTimeMillis() - span * 24 * 3600 * 1000));
		StringBuilder sb = new StringBuilder("<P>");
		for (Element log : kids(cloudSection("LOGS"), "log")) {
			Element d = device(log.getAttribute("device_id"));
			if ((id.isEmpty() || id.equals(log.getAttribute("device_id"))) && (n.isEmpty() || d != null && n.equals(d.getAttribute("n")))
					&& (rid.isEmpty() || d != null && rid.equals(d.getAttribute("r"))) && log.getAttribute("crt").compareTo(since) >= 0) {
				write(log, sb);
			}
		}
		return sb.append("</P>").toString();
	}

	/** Alarm records, newest first, one page (page from 1; size 0 for all). */
	synchronized String alarmXml(int page, int size) {
		List<Element> list = kids(cloudSection("ALARMS"), "AL");
		StringBuilder sb = new StringBuilder("<result>");
		int from = size > 0 ? (Math.max(page, 1) - 1) * size : 0;
		int to = size > 0 ? Math.min(list.size(), from + size) : list.size();
		for (int i = from; i < to; i++) {
			Element al = list.get(list.size() - 1 - i);
			sb.append("<record><field key=\"DEVICE_NAME\"").append(attr("value", al.getAttribute("n"))).append("/>");
			sb.append("<field key=\"ROOM_NAME\"").append(attr("value", al.getAttribute("rn"))).append("/>");
			sb.append("<field key=\"CREATEDATE\"").append(attr("value", al.getAttribute("crt"))).append("/></record>");
		}
		return sb.append("</result>").toString();
	}

	synchronized String messagesXml() {
		StringBuilder sb = new StringBuilder("<MSES>");
		for (Element ms : kids(cloudSection("MSES"), "MS")) {
			write(ms, sb);
		}
		return sb.append("</MSES>").toString();
	}

	/** Keeps a new message; returns it as the gateway pushes it. */
	synchronized String addMessage(String text) {
		Element ms = doc.createElement("MS");
		ms.setAttribute("CRT", now());
		ms.setAttribute("VALUE", text);
		cloudSection("MSES").appendChild(ms);
		StringBuilder sb = new StringBuilder("<MSES>");
		write(ms, sb);
		return sb.append("</MSES>").toString();
	}

	synchronized void addFailure(String u, String pid, String info, String userName, String address, String phone) {
		Element r = doc.createElement("record");
		r.setAttribute("u", u);
		r.setAttribute("pid", pid);
		r.setAttribute("failureInfo", info);
		r.setAttribute("userName", userName);
		r.setAttribute("userAddress", address);
		r.setAttribute("userPhone", phone);
		r.setAttribute("createTime", now());
		r.setAttribute("dealStatus", "0");
		cloudSection("FAILURES").appendChild(r);
	}

	/** The failure feedback a user submitted for a home. */
	synchronized String failuresXml(String u, String pid) {
		StringBuilder sb = new StringBuilder("<result>");
		for (Element r : kids(cloudSection("FAILURES"), "record")) {
			if (r.getAttribute("u").equals(u) && r.getAttribute("pid").equals(pid)) {
				write(r, sb);
			}
		}
		return sb.append("</result>").toString();
	}

	synchronized void setParameter(String name, String v1, String v2) {
		Element p = param(name);
		if (p == null) {
			p = doc.createElement("PARAM");
			p.setAttribute("name", name);
			cloudSection("PARAMS").appendChild(p);
		}
		p.setAttribute("v1", v1);
		p.setAttribute("v2", v2);
	}

	/** A parameter in the single-quoted form EnergyAlarmService cuts v1 out of. */
	synchronized String parameterXml(String name) {
		Element p = param(name);
		return "<PARAM name='" + esc(name) + "' v1='" + (p == null ? "" : esc(p.getAttribute("v1"))) + "' v2='" + (p == null ? "" : esc(p.getAttribute("v2"))) + "'/>";
	}

	// ---- accounts ----

	/**
	 * Checks pwd == MD5(sy + password), case-insensitively: "0001" unknown user or wrong password,
	 * "2000" not activated, "0002" account disabled (status 2) or, when bound is asked for, not
	 * bound to this home; else "0000".
	 */
	synchronized String login(String u, String sy, String pwd, boolean bound) {
		Element a = accountElement(u);
		if (a == null || !MD5.StrToMd5(sy + a.getAttribute("pwd")).equalsIgnoreCase(pwd)) {
			return "0001";
		}
		if (!"1".equals(a.getAttribute("activated"))) {
			return "2000";
		}
		if ("2".equals(a.getAttribute("status")) || bound && !"1".equals(a.getAttribute("bound"))) {
			return "0002";
		}
		return "0000";
	}

	/** The homes a user may enter: this one if bound, with the gateway's address. */
	synchronized String propertyList(String u) {
		Element a = accountElement(u);
		StringBuilder sb = new StringBuilder("<PS>");
		if ("1".equals(a.getAttribute("bound"))) {
			sb.append("<P").append(attr("id", "1")).append(attr("n", root.getAttribute("pn"))).append(attr("cd", pid())).append(attr("ad", cloud.getAttribute("ad")))
					.append(attr("ip", cloud.getAttribute("ip"))).append(attr("port", cloud.getAttribute("port"))).append(attr("isPrimary", a.getAttribute("isPrimary")))
					.append(attr("localIp", cloud.getAttribute("ip"))).append("/>");
		}
		return sb.append("</PS>").toString();
	}

	/** Everyone bound to this home, as propertyUserList answers it. */
	synchronized String usersXml() {
		StringBuilder sb = new StringBuilder("<users>");
		for (Element a : kids(cloudSection("ACCOUNTS"), "A")) {
			if ("1".equals(a.getAttribute("bound"))) {
				sb.append("<user").append(attr("isPrimary", a.getAttribute("isPrimary"))).append(attr("relationshipId", a.getAttribute("rid")))
						.append(attr("loginUserId", a.getAttribute("id"))).append(attr("mobile", a.getAttribute("mobile"))).append(attr("createTime", a.getAttribute("createTime")))
						.append(attr("status", a.getAttribute("status"))).append(attr("relationship", a.getAttribute("relationship")))
						.append(attr("decription", a.getAttribute("decription"))).append(attr("lastLoginTime", a.getAttribute("lastLoginTime")))
						.append(attr("deviceTypeIds", a.getAttribute("deviceTypeIds"))).append("/>");
			}
		}
		return sb.append("</users>").toString();
	}

	/** Whether u is the home's primary account. */
	synchronized boolean primary(String u) {
		Element a = accountElement(u);
		return a != null && "1".equals(a.getAttribute("isPrimary"));
	}

	/** Sets a sub-account's attribute (deviceTypeIds, status) by its user id; false if unknown. */
	synchronized boolean setAccount(String userId, String name, String value) {
		for (Element a : kids(cloudSection("ACCOUNTS"), "A")) {
			if (a.getAttribute("id").equals(userId)) {
				a.setAttribute(name, value);
				return true;
			}
		}
		return false;
	}

	/** validAccount: the first password proves the user; sets the new password and details. */
	synchronized String activate(String u, String sy, String pwd, String npwd, String mobile, String email, String dpn, String pn) {
		Element a = accountElement(u);
		if (a == null || !MD5.StrToMd5(sy + a.getAttribute("pwd")).equalsIgnoreCase(pwd)) {
			return "0001";
		}
		if (!npwd.isEmpty()) {
			a.setAttribute("pwd", npwd);
		}
		a.setAttribute("mobile", mobile);
		a.setAttribute("email", email);
		a.setAttribute("dpn", dpn);
		a.setAttribute("activated", "1");
		if (!pn.isEmpty() && "1".equals(a.getAttribute("bound"))) {
			root.setAttribute("pn", pn);
		}
		return "0000";
	}

	/** oldPwd is MD5(sy + old password); the old password stops working. */
	synchronized String modifyPassword(String u, String sy, String oldPwd, String newPwd) {
		Element a = accountElement(u);
		if (a == null || !MD5.StrToMd5(sy + a.getAttribute("pwd")).equalsIgnoreCase(oldPwd)) {
			return "0001 原密码错误";
		}
		a.setAttribute("pwd", newPwd);
		return "0000 修改成功";
	}

	/** Binds an account to this home: "1111" for another home's code. */
	synchronized String bind(String u, String sy, String pwd, String pid) {
		String code = login(u, sy, pwd, false);
		if (!code.equals("0000")) {
			return code;
		}
		if (!pid().equals(pid)) {
			return "1111";
		}
		accountElement(u).setAttribute("bound", "1");
		return "0000";
	}

	/** Sends (keeps) a new six-digit code for a mobile number. */
	synchronized void sendSmsCode(String mobile) {
		smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
	}

	/** Registers a new, unbound account: "0001" wrong code, "0002" number already registered. */
	synchronized String register(String mobile, String password, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
			return "0001";
		}
		if (accountElement(mobile) != null) {
			return "0002";
		}
		smsCodes.remove(mobile);
		List<Element> accounts = kids(cloudSection("ACCOUNTS"), "A");
		Element a = doc.createElement("A");
		a.setAttribute("id", String.valueOf(nextId(accounts)));
		a.setAttribute("rid", a.getAttribute("id"));
		a.setAttribute("u", mobile);
		a.setAttribute("pwd", password);
		a.setAttribute("isPrimary", "0");
		a.setAttribute("status", "1");
		a.setAttribute("activated", "1");
		a.setAttribute("bound", "0");
		a.setAttribute("mobile", mobile);
		a.setAttribute("createTime", now());
		cloudSection("ACCOUNTS").appendChild(a);
		return "0000";
	}

	// ---- plumbing ----

	private Element owner() {
		for (Element a : kids(cloudSection("ACCOUNTS"), "A")) {
			if ("1".equals(a.getAttribute("isPrimary"))) {
				return a;
			}
		}
		return null;
	}

	private Element accountElement(String u) {
		for (Element a : kids(cloudSection("ACCOUNTS"), "A")) {
			if (a.getAttribute("u").equals(u)) {
				return a;
			}
		}
		return null;
	}

	private Element param(String name) {
		for (Element p : kids(cloudSection("PARAMS"), "PARAM")) {
			if (p.getAttribute("name").equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** A room id from an id or a name; the first room when neither matches. */
	private String roomId(String room) {
		List<Element> rooms = kids(section("RS"), "R");
		for (Element r : rooms) {
			if (r.getAttribute("id").equals(room) || r.getAttribute("n").equals(room)) {
				return r.getAttribute("id");
			}
		}
		return rooms.isEmpty() ? "" : rooms.get(0).getAttribute("id");
	}

	private String firstFloor() {
		List<Element> floors = kids(section("FS"), "F");
		return floors.isEmpty() ? "1" : floors.get(0).getAttribute("id");
	}

	private Map<String, String> names(String section, String tag) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Element e : kids(section(section), tag)) {
			map.put(e.getAttribute("id"), e.getAttribute("n"));
		}
		return map;
	}

	private Element section(String tag) {
		return first(root, tag);
	}

	private Element cloudSection(String tag) {
		return first(cloud, tag);
	}

	private Element find(String section, String tag, String id) {
		for (Element e : kids(section(section), tag)) {
			if (e.getAttribute("id").equals(id)) {
				return e;
			}
		}
		return null;
	}

	private static int nextId(List<Element> elements) {
		int max = 0;
		for (Element e : elements) {
			max = Math.max(max, toInt(e.getAttribute("id")));
		}
		return max + 1;
	}

	static int toInt(String s) {
		return (int) num(s);
	}

	/** A number, or 0 when the text is none. */
	static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	private static List<Element> kids(Element parent, String tag) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static Element first(Element parent, String tag) {
		List<Element> list = kids(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static Map<String, String> attributes(Element e) {
		Map<String, String> map = new LinkedHashMap<>();
		NamedNodeMap a = e.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			map.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
		}
		return map;
	}

	/** Drops the file's whitespace and comments, so new elements and the output stay compact. */
	private static void strip(Node node) {
		for (Node n = node.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				strip(n);
			} else {
				node.removeChild(n);
			}
			n = next;
		}
	}

	/** Writes an element and its children (attributes only, no text), leaving out CLOUD. */
	private void write(Element e, StringBuilder sb) {
		sb.append('<').append(e.getTagName());
		NamedNodeMap a = e.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			sb.append(attr(a.item(i).getNodeName(), a.item(i).getNodeValue()));
		}
		List<Element> children = kids(e, null);
		children.remove(cloud);
		if (children.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Element c : children) {
			write(c, sb);
		}
		sb.append("</").append(e.getTagName()).append('>');
	}

	static String attr(String name, String value) {
		return " " + name + "=\"" + esc(value) + "\"";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	/** One start tag of a request body: its name and attributes (entities decoded). */
	static final class Tag {
		final String name;
		final Map<String, String> a = new LinkedHashMap<>();

		Tag(String name) {
			this.name = name;
		}

		/** The attribute, or "" when absent. */
		String get(String key) {
			String v = a.get(key);
			return v == null ? "" : v;
		}
	}

	private static final Pattern TAG = Pattern.compile("<([A-Za-z_][\\w.:-]*)((?:\\s+[\\w.:-]+\\s*=\\s*\"[^\"]*\")*)\\s*/?>");
	private static final Pattern ATTR = Pattern.compile("([\\w.:-]+)\\s*=\\s*\"([^\"]*)\"");

	/**
	 * The start tags of a request body in order; the first is the request itself. Read by pattern,
	 * not by an XML parser, because some requests are not well formed (GetPropertyListService
	 * writes u = "..").
	 */
	static List<Tag> tags(String xml) {
		List<Tag> tags = new ArrayList<>();
		Matcher m = TAG.matcher(xml == null ? "" : xml);
		while (m.find()) {
			Tag tag = new Tag(m.group(1));
			Matcher am = ATTR.matcher(m.group(2));
			while (am.find()) {
				tag.a.put(am.group(1), am.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
			}
			tags.add(tag);
		}
		return tags;
	}

	/** What a request carries between its first start tag and its last end tag. */
	static String inner(String xml) {
		Matcher m = TAG.matcher(xml);
		if (!m.find()) {
			return "";
		}
		int end = xml.lastIndexOf("</");
		return end > m.end() ? xml.substring(m.end(), end) : xml.substring(m.end());
	}
}
