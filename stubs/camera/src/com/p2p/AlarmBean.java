// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.p2p;

/**
 * A camera's alarm settings, which the app fills from MSG_GET_ALARM_INFO_RESP. Nothing reads them
 * back, so this stand-in keeps none of them.
 */
public class AlarmBean {
	public void setDid(String did) {
	}

	public void setMotion_armed0(int v) {
	}

	public void setMotion_armed1(int v) {
	}

	public void setMotion_armed2(int v) {
	}

	public void setMotion_armed3(int v) {
	}

	public void setMotion_sensitivity0(int v) {
	}

	public void setMotion_sensitivity1(int v) {
	}

	public void setMotion_sensitivity2(int v) {
	}

	public void setMotion_sensitivity3(int v) {
	}

	public void setmd_x(int x0, int x1, int x2, int x3) {
	}

	public void setmd_y(int y0, int y1, int y2, int y3) {
	}

	public void setmd_w(int w0, int w1, int w2, int w3) {
	}

	public void setmd_h(int h0, int h1, int h2, int h3) {
	}

	public void setInput_armed(int input_armed) {
	}

	public void setIoin_level(int ioin_level) {
	}

	public void setIolinkage(int iolinkage) {
	}

	public void setAlermpresetsit(int alermpresetsit) {
	}

	public void setMail(int mail) {
	}

	public void setSnapshot(int snapshot) {
	}

	public void setRecord(int record) {
	}

	public void setFtpsnapshot(int ftpsnapshot) {
	}

	public void setFtprecord(int ftprecord) {
	}

	public void setnAudioAlarmSensitivity(int nAudioAlarmSensitivity) {
	}

	public void setUpload_interval(int upload_interval) {
	}
}
