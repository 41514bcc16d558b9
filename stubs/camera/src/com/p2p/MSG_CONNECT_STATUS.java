// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.p2p;

import com.utility.Convert;

/**
 * Payload of message type 256: the connect status as a little-endian int in bytes 0-3
 * (0 connecting, 4 disconnected, 5 invalid DID, 11 connected, and so on).
 */
public class MSG_CONNECT_STATUS {
	private int nConnectStatus;

	public MSG_CONNECT_STATUS(byte[] data) {
		nConnectStatus = Convert.byteArrayToInt_Little(data, 0);
	}

	public int getConnectStatus() {
		return nConnectStatus;
	}
}
