// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.p2p;

import com.utility.Convert;

/**
 * Payload of message type 385, the camera's alarm settings. Every field is a little-endian int
 * (flags are 0 or 1), in this order: motion enable 0-3, motion sensitivity 0-3, motion area x 0-3,
 * y 0-3, w 0-3, h 0-3, input alarm, input alarm mode, IO linkage, preset on alarm, mail,
 * snapshot to SD, record to SD, snapshot to FTP, record to FTP, audio alarm sensitivity.
 */
public class MSG_GET_ALARM_INFO_RESP {
	private int[] bMDEnable = new int[4];
	private int[] nMDSensitivity = new int[4];
	private int[] nMD_x = new int[4];
	private int[] nMD_y = new int[4];
	private int[] nMD_w = new int[4];
	private int[] nMD_h = new int[4];
	private int bInputAlarm;
	private int nInputAlarmMode;
	private int bIOLinkageWhenAlarm;
	private int nPresetbitWhenAlarm;
	private int bMailWhenAlarm;
	private int bSnapshotToSDWhenAlarm;
	private int bRecordToSDWhenAlarm;
	private int bSnapshotToFTPWhenAlarm;
	private int bRecordToFTPWhenAlarm;
	private int nAudioAlarmSensitivity;

	public MSG_GET_ALARM_INFO_RESP(byte[] data) {
		int pos = 0;
		int[][] areas = { bMDEnable, nMDSensitivity, nMD_x, nMD_y, nMD_w, nMD_h };
		for (int[] area : areas) {
			for (int i = 0; i < 4; i++) {
				area[i] = Convert.byteArrayToInt_Little(data, pos);
				pos += 4;
			}
		}
		bInputAlarm = Convert.byteArrayToInt_Little(data, pos);
		nInputAlarmMode = Convert.byteArrayToInt_Little(data, pos + 4);
		bIOLinkageWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 8);
		nPresetbitWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 12);
		bMailWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 16);
		bSnapshotToSDWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 20);
		bRecordToSDWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 24);
		bSnapshotToFTPWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 28);
		bRecordToFTPWhenAlarm = Convert.byteArrayToInt_Little(data, pos + 32);
		nAudioAlarmSensitivity = Convert.byteArrayToInt_Little(data, pos + 36);
	}

	public int getbMDEnable0() {
		return bMDEnable[0];
	}

	public int getbMDEnable1() {
		return bMDEnable[1];
	}

	public int getbMDEnable2() {
		return bMDEnable[2];
	}

	public int getbMDEnable3() {
		return bMDEnable[3];
	}

	public int getnMDSensitivity0() {
		return nMDSensitivity[0];
	}

	public int getnMDSensitivity1() {
		return nMDSensitivity[1];
	}

	public int getnMDSensitivity2() {
		return nMDSensitivity[2];
	}

	public int getnMDSensitivity3() {
		return nMDSensitivity[3];
	}

	public int getnMD_x0() {
		return nMD_x[0];
	}

	public int getnMD_x1() {
		return nMD_x[1];
	}

	public int getnMD_x2() {
		return nMD_x[2];
	}

	public int getnMD_x3() {
		return nMD_x[3];
	}

	public int getnMD_y0() {
		return nMD_y[0];
	}

	public int getnMD_y1() {
		return nMD_y[1];
	}

	public int getnMD_y2() {
		return nMD_y[2];
	}

	public int getnMD_y3() {
		return nMD_y[3];
	}

	public int getnMD_w0() {
		return nMD_w[0];
	}

	public int getnMD_w1() {
		return nMD_w[1];
	}

	public int getnMD_w2() {
		return nMD_w[2];
	}

	public int getnMD_w3() {
		return nMD_w[3];
	}

	public int getnMD_h0() {
		return nMD_h[0];
	}

	public int getnMD_h1() {
		return nMD_h[1];
	}

	public int getnMD_h2() {
		return nMD_h[2];
	}

	public int getnMD_h3() {
		return nMD_h[3];
	}

	public int getbInputAlarm() {
		return bInputAlarm;
	}

	public int getnInputAlarmMode() {
		return nInputAlarmMode;
	}

	public int getbIOLinkageWhenAlarm() {
		return bIOLinkageWhenAlarm;
	}

	public int getnPresetbitWhenAlarm() {
		return nPresetbitWhenAlarm;
	}

	public int getbMailWhenAlarm() {
		return bMailWhenAlarm;
	}

	public int getbSnapshotToSDWhenAlarm() {
		return bSnapshotToSDWhenAlarm;
	}

	public int getbRecordToSDWhenAlarm() {
		return bRecordToSDWhenAlarm;
	}

	public int getbSnapshotToFTPWhenAlarm() {
		return bSnapshotToFTPWhenAlarm;
	}

	public int getbRecordToFTPWhenAlarm() {
		return bRecordToFTPWhenAlarm;
	}

	public int getnAudioAlarmSensitivity() {
		return nAudioAlarmSensitivity;
	}
}
