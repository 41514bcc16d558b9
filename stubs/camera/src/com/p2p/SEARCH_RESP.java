// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.p2p;

/**
 * One LAN search answer: the DID in bytes 0-63 and the dotted IP address in bytes 64-79, each
 * an ASCII string padded with zero bytes.
 */
public class SEARCH_RESP {
	private static final int LEN_DID = 64;
	private static final int LEN_IP = 16;

	private String strDID;
	private String strIpAddr;

	public SEARCH_RESP(byte[] data) {
		strDID = readString(data, 0, LEN_DID);
		strIpAddr = readString(data, LEN_DID, LEN_IP);
	}

	private static String readString(byte[] data, int offset, int len) {
		int end = offset;
		while (end < offset + len && data[end] != 0) {
			end++;
		}
		return new String(data, offset, end - offset);
	}

	public String getDID() {
		return strDID;
	}

	public String getIpAddr() {
		return strIpAddr;
	}
}
