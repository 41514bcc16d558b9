package com.sw.luupdevice;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Splits a stream at boundaries, but can first read a fixed number of bytes and give up after 10
 * seconds by reconnecting the image stream.
 */
public final class MyStreamSplit extends StreamSplit {

	private ImageStream imageStream;
	public boolean retSet = false;
	private long startTime;
	
	public MyStreamSplit(ImageStream imageStream, DataInputStream dis) {
		super(dis);
		this.imageStream = imageStream;
	}
	
	public MyStreamSplit(DataInputStream dis) {
		super(dis);
	}
	
	public void skipToBoundary(String boundary) throws IOException {
		super.readToBoundary(boundary);
	}
	
	/**
	 * Reads up to bufferLength bytes, then the rest of the part up to the
	 * boundary. If reading takes longer than 10 seconds, the image stream is
	 * reconnected and only the bytes read so far are returned.
	 */
	public byte[] readToBoundary(String boundary, int bufferLength) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		startTime = System.currentTimeMillis();
		byte[] buffer = new byte[bufferLength];
		// At the end of the stream read gives -1, which counts as no bytes read.
		int len = Math.max(this.m_dis.read(buffer), 0);
		baos.write(buffer, 0, len);
		int readed = len;
		// Bytes still needed to reach bufferLength. For example, with bufferLength 1000 and a
		// first read of 600, 400 are still needed.
		int blen = bufferLength - len;
		// Stops once 10 or fewer bytes are missing. The rest of the part up to the boundary is
		// then read by readToBoundary(boundary).
		while (blen > 10) {
			// The 10 seconds count from startTime, which is set at the start of this call.
			// setStartTime can move it from another thread.
			if (System.currentTimeMillis() - startTime > 10 * 1000) {
				imageStream.disConnectStream();
				imageStream.connectStream();
				// Later reads must use the new connection's stream.
				this.m_dis = imageStream.getDataInput();
				// Tells callers the returned bytes are only a partial part.
				retSet = true;
				return baos.toByteArray();
			}
			buffer = new byte[blen];
			len = this.m_dis.read(buffer);
			if (len == -1)
				break;
			baos.write(buffer, 0, len);
			readed += len;
			blen = bufferLength - readed;
		}
		buffer = this.readToBoundary(boundary);
		baos.write(buffer);
		baos.close();
		return baos.toByteArray();
	}
	
	public boolean isAtStreamEnd() {
		return this.m_streamEnd;
	}

	public synchronized long getStartTime() {
		return startTime;
	}

	public synchronized void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public ImageStream getImageStream() {
		return imageStream;
	}

	public void setImageStream(ImageStream imageStream) {
		this.imageStream = imageStream;
	}

}
