/*
 * Holds one security alarm record as plain string properties and also drives the alarm lookup:
 * securityAlarmShow starts a shared Timer from the thread pool, and StopSecurityAlarmShowTask
 * cancels it. SecurityParser feeds an XML string through SecurityDataHandler, which builds a fresh
 * securityAlarmShows list of new instances of this same class, one per record element. The timer
 * and task are static, so every instance shares them and only the latest pair started can be
 * cancelled.
 */
package com.util;

import android.app.AlertDialog;

import com.sw.luupdevice.ThreadsPool;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SecurityAlarmShow {
	private AlertDialog SecurityDialog;//安全报警框
	private static Timer timer;
	private static TimerTask securityAlarmShowTask;//查询安全报警任务
	/**
	 * Written only by SecurityDataHandler: it stays null until a result element is parsed and is
	 * replaced by a new empty list on each result element.
	 */
	private List<SecurityAlarmShow> securityAlarmShows = null;
	private String host;//服务器地址
	private String name;//用户名
	private String pw;//密码
	public String getCreatedt() {
		return createdt;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPw() {
		return pw;
	}
	public void setPw(String pw) {
		this.pw = pw;
	}


	public void setCreatedt(String createdt) {
		this.createdt = createdt;
	}

	public String getTripped() {
		return tripped;
	}






	public void setTripped(String tripped) {
		this.tripped = tripped;
	}

	private String id;//设备信息ID
	/**
	 * Each of these fields is set from one field element's value attribute, chosen by that
	 * element's key attribute in SecurityDataHandler.startElement.
	 */
	private String gwcode;
	private String devicename;
	private String roomname;
	private String description;
	private String dealtime;
	private String createdate;
	private String dealstatus;
	private String createdt;
	private String tripped;


	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getDealtime() {
		return dealtime;
	}

	public void setDealtime(String dealtime) {
		this.dealtime = dealtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getGwcode() {
		return gwcode;
	}

	public void setGwcode(String gwcode) {
		this.gwcode = gwcode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDealstatus() {
		return dealstatus;
	}

	public void setDealstatus(String dealstatus) {
		this.dealstatus = dealstatus;
	}

	public void securityAlarmShow(){

		  // Only the scheduling runs on the pool thread; the Timer then runs the task on its own
		  // thread, first after 1000 ms and then every 16000 ms.
		  ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					// Each call overwrites the static task and timer, so a later
					// StopSecurityAlarmShowTask cancels only the pair from the most recent call.
					securityAlarmShowTask = new SecurityAlarmShowTask();//启动安全报警查询任务
					timer = new Timer();
					timer.schedule(securityAlarmShowTask, 1000, 16000);
				}
			});
	}


	/**
	 * 关闭安全报警任务
	 */
	public static void StopSecurityAlarmShowTask()
	{
		// Both statics are assigned only inside the pooled runnable of securityAlarmShow, so that
		// runnable must have run first or these references are null.
		securityAlarmShowTask.cancel();
		timer.cancel();
	}

	private class SecurityAlarmShowTask extends TimerTask {
		public void run() {
		}
	}
	/**
	 * 解析xml数据
	 */

	private void SecurityParser(String securitydata) {
		// A new handler per call; because it is an inner class, the list it builds goes into this
		// object's securityAlarmShows field.
		SecurityDataHandler xmlhandler = new SecurityDataHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxparser = factory.newSAXParser();
			InputSource inputSource = new InputSource(new StringReader(
					securitydata));
			// Any exception from factory setup or parsing is caught below and dropped, so on bad
			// input securityAlarmShows keeps whatever records were added before the failure.
			saxparser.parse(inputSource, xmlhandler);
		} catch (Exception e) {
			
		}
	}
	private void setSecurity(String security) {
	}
	/**
	 * SAX handler that fills securityAlarmShows: the result element starts the list, and each
	 * record element a new securityAlarmShow that its fields are written into.
	 */
	public class SecurityDataHandler extends DefaultHandler {
		/**
		 * Field elements seen before the first record element write into this initial instance,
		 * which the next record element then replaces.
		 */
		SecurityAlarmShow securityAlarmShow = new SecurityAlarmShow();
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
		}

		// 不加载外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(String uri, String localName, String qName,
								 Attributes attributes) throws SAXException {
			// Parsers may report the element name in only one of qName and localName; this lets
			// the comparisons below use whichever one is filled.
			if (qName == null || qName.equals(""))
				qName = localName;

			if (qName.equals("result")) {
				securityAlarmShows = new ArrayList<SecurityAlarmShow>();
			} else if (qName.equals("record")) {
				securityAlarmShow = new SecurityAlarmShow();
			} else if (qName.equals("field")) {
				// Each field element needs a key attribute, since getValue returns null when it is
				// absent and calling equals on that throws; the value attribute is stored as
				// given. Example: key CREATE_DT with value 5 calls setCreatedt("5"). A repeated
				// key overwrites the earlier value, and an unknown key sets nothing.
				if (attributes.getValue("key").equals("CREATEDATE")) {
					securityAlarmShow.setCreatedate(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("DEAL_TIME")) {
					securityAlarmShow.setDealtime(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("DESCRIPTION")) {
					securityAlarmShow.setDescription(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("ROOM_NAME")) {
					securityAlarmShow.setRoomname(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("DEVICE_NAME")) {
					securityAlarmShow.setDevicename(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("GW_CODE")) {
					securityAlarmShow.setGwcode(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("ID")) {
					securityAlarmShow.setId(attributes.getValue("value"));
				} else if (attributes.getValue("key").equals("DEAL_STATUS")) {
					securityAlarmShow.setDealstatus(attributes.getValue("value"));
				}else if (attributes.getValue("key").equals("CREATE_DT")) {
					securityAlarmShow.setCreatedt(attributes.getValue("value"));
				}else if (attributes.getValue("key").equals("TRIPPED")) {
					securityAlarmShow.setTripped(attributes.getValue("value"));
				}
				// Prints every key, recognised or not, to standard output.
				System.out.println(attributes.getValue("key"));
			}
		}
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			// Closing a record adds its object to the list, matching on qName only.
			if (qName.equals("record")) {
				// The list must already exist, so a result element has to open before the first
				// record closes.
				securityAlarmShows.add(securityAlarmShow);
			}
		}








	}



}
