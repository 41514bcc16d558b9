package com.sw.luupdevice;

import java.io.ByteArrayOutputStream;

/**
 * Lets callers change the count of valid bytes directly.
 */
class ResizableByteArrayOutputStream extends ByteArrayOutputStream {
	/**
	 * Constructs an new ByteArrayOutputStream with a default size of 32 bytes. If more bytes
	 * are written to this instance, the buffer will be automatically expanded and
	 * copied.
	 */
	public ResizableByteArrayOutputStream() {
		super();

	}

	/**
	 * Sets the number of valid bytes in the buffer.
	 * @param size Integer defining size
	 */
	public void resize(int size) {
		// The size must lie between 0 and the buffer length. Smaller values drop trailing bytes
		// from toByteArray().
		count = size;
	}

}
