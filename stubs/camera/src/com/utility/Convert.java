// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.utility;

/**
 * Byte conversions for the packets the camera stand-in passes around.
 */
public class Convert {

	/**
	 * Reads the four bytes at offset as a little-endian int (lowest byte first).
	 */
	public static int byteArrayToInt_Little(byte[] byt, int nBeginPos) {
		return (byt[nBeginPos] & 0xFF)
				| (byt[nBeginPos + 1] & 0xFF) << 8
				| (byt[nBeginPos + 2] & 0xFF) << 16
				| (byt[nBeginPos + 3] & 0xFF) << 24;
	}
}
