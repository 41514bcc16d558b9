/*
 * Wraps one DataInputStream and cuts it into parts at a boundary the caller gives. Each
 * readToBoundary call continues where the last one stopped, so calls follow stream order, and
 * m_streamEnd tells the caller when to stop.
 */
package com.sw.luupdevice;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads a multipart stream, such as an IP camera's JPEG stream, one part at a time by splitting it
 * at the boundary.
 */
public class StreamSplit {

	protected DataInputStream m_dis;
	/**
	 * Set once a read hits the end of the stream.
	 */
	protected boolean m_streamEnd = false;

	public StreamSplit(DataInputStream dis) {
		m_dis = dis;
	}

	/**
	 * Reads up to and including the next boundary and returns the bytes before it. The boundary
	 * itself is consumed but not returned. At the end of the stream m_streamEnd is set and the
	 * bytes read so far are returned.
	 */
	public byte[] readToBoundary(String boundary) throws IOException {
		ResizableByteArrayOutputStream baos = new ResizableByteArrayOutputStream();
		// boundary must not be empty, because blen is used as a modulus below. getBytes uses the
		// platform default charset.
		byte[] bound = boundary.getBytes();
		int blen = bound.length;
		// The last blen bytes read, kept as a ring; pos is where the oldest one sits.
		byte[] tail = new byte[blen];
		int pos = 0;
		int ch;
		while ((ch = m_dis.read()) != -1) {
			baos.write(ch);
			tail[pos] = (byte) ch;
			pos = (pos + 1) % blen;
			// The whole tail is only compared when the last boundary byte arrives.
			if ((byte) ch == bound[blen - 1] && baos.size() >= blen) {
				int i = 0;
				// Walks the ring from the oldest byte. Example: boundary "--ab" after reading
				// "xx--ab" leaves the last four bytes in tail, all four match, and "xx" is
				// returned.
				while (i < blen && tail[(pos + i) % blen] == bound[i]) {
					i++;
				}
				if (i == blen) {
					baos.resize(baos.size() - blen);
					return baos.toByteArray();
				}
			}
		}
		m_streamEnd = true;
		return baos.toByteArray();
	}
}
