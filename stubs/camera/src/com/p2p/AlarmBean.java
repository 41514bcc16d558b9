// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.p2p;

/**
 * A camera's alarm settings as the app keeps them, filled from MSG_GET_ALARM_INFO_RESP. The
 * four motion-detection areas are indexed 0 to 3.
 */
public class AlarmBean {
	private String did;
	private int[] motion_armed = new int[4];
	private int[] motion_sensitivity = new int[4];
	private int[] md_x = new int[4];
	private int[] md_y = new int[4];
	private int[] md_w = new int[4];
	private int[] md_h = new int[4];
	private int input_armed;
	private int ioin_level;
	private int iolinkage;
	private int alermpresetsit;
	private int mail;
	private int snapshot;
	private int record;
	private int ftpsnapshot;
	private int ftprecord;
	private int nAudioAlarmSensitivity;
	private int upload_interval;

	public void setDid(String did) {
		this.did = did;
	}

	public void setMotion_armed0(int v) {
		motion_armed[0] = v;
	}

	public void setMotion_armed1(int v) {
		motion_armed[1] = v;
	}

	public void setMotion_armed2(int v) {
		motion_armed[2] = v;
	}

	public void setMotion_armed3(int v) {
		motion_armed[3] = v;
	}

	public void setMotion_sensitivity0(int v) {
		motion_sensitivity[0] = v;
	}

	public void setMotion_sensitivity1(int v) {
		motion_sensitivity[1] = v;
	}

	public void setMotion_sensitivity2(int v) {
		motion_sensitivity[2] = v;
	}

	public void setMotion_sensitivity3(int v) {
		motion_sensitivity[3] = v;
	}

	public void setmd_x(int x0, int x1, int x2, int x3) {
		md_x = new int[] { x0, x1, x2, x3 };
	}

	public void setmd_y(int y0, int y1, int y2, int y3) {
		md_y = new int[] { y0, y1, y2, y3 };
	}

	public void setmd_w(int w0, int w1, int w2, int w3) {
		md_w = new int[] { w0, w1, w2, w3 };
	}

	public void setmd_h(int h0, int h1, int h2, int h3) {
		md_h = new int[] { h0, h1, h2, h3 };
	}

	public void setInput_armed(int input_armed) {
		this.input_armed = input_armed;
	}

	public void setIoin_level(int ioin_level) {
		this.ioin_level = ioin_level;
	}

	public void setIolinkage(int iolinkage) {
		this.iolinkage = iolinkage;
	}

	public void setAlermpresetsit(int alermpresetsit) {
		this.alermpresetsit = alermpresetsit;
	}

	public void setMail(int mail) {
		this.mail = mail;
	}

	public void setSnapshot(int snapshot) {
		this.snapshot = snapshot;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public void setFtpsnapshot(int ftpsnapshot) {
		this.ftpsnapshot = ftpsnapshot;
	}

	public void setFtprecord(int ftprecord) {
		this.ftprecord = ftprecord;
	}

	public void setnAudioAlarmSensitivity(int nAudioAlarmSensitivity) {
		this.nAudioAlarmSensitivity = nAudioAlarmSensitivity;
	}

	public void setUpload_interval(int upload_interval) {
		this.upload_interval = upload_interval;
	}
}
