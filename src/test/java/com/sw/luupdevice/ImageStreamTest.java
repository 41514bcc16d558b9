/*
 * Reads an MJPEG stream from an ImageStream and checks that it splits into whole JPEG frames. It
 * also checks that a stream cut off right after a part head gives an empty part and reports its
 * end. MyStreamSplit first skips to the opening boundary. It then reads a head up to the blank
 * line and a body of Content-Length bytes up to the next boundary, over and over.
 */
package com.sw.luupdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IP camera's MJPEG stream from the stand-in, split into its JPEG frames. */
@RunWith(RobolectricTestRunner.class)
public class ImageStreamTest {

	@Test
	public void theCameraStreamSplitsIntoItsFrames() throws Exception {
		ImageStream stream = new ImageStream(AppHost.gateway().home().column(21, 17));
		stream.connectStream();
		MyStreamSplit split = new MyStreamSplit(stream, stream.getDataInput());
		split.skipToBoundary("--frame");
		List<byte[]> frames = new ArrayList<>();
		while (true) {
			String head = new String(split.readToBoundary("\r\n\r\n"), StandardCharsets.US_ASCII);
			// After the last frame no later head ends in a blank line, so the read runs to the end
			// of the stream and this check stops the loop.
			if (split.isAtStreamEnd()) {
				break;
			}
			Matcher length = Pattern.compile("Content-Length: (\\d+)").matcher(head);
			// The result of find is not checked, so a head without Content-Length makes group(1)
			// throw IllegalStateException and fails the test.
			length.find();
			int size = Integer.parseInt(length.group(1));
			// The length from the head goes along with the boundary, and the next assertion
			// requires exactly that many bytes back.
			byte[] frame = split.readToBoundary("\r\n--frame", size);
			assertEquals(size, frame.length);
			frames.add(frame);
		}
		stream.disConnectStream();

		// Five is the number of frames CloudHttp.camera writes before its closing boundary.
		assertEquals(5, frames.size());
		for (byte[] frame : frames) {
			// Every frame must start with the JPEG start-of-image marker FF D8 and end with the
			// end-of-image marker FF D9, so a frame cut short or one that keeps the trailing CRLF
			// fails.
			assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, Arrays.copyOfRange(frame, 0, 2));
			assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD9 }, Arrays.copyOfRange(frame, frame.length - 2, frame.length));
		}
	}

	@Test
	public void aStreamEndingAfterAPartHeadEndsThePart() throws Exception {
		// A part head that announces 100 bytes, with nothing after it.
		byte[] cut = "--frame\r\nContent-Length: 100\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
		MyStreamSplit split = new MyStreamSplit(new DataInputStream(new ByteArrayInputStream(cut)));
		split.skipToBoundary("--frame");
		split.readToBoundary("\r\n\r\n");
		// The 100 announced bytes never come, so the body read must give an empty array instead of
		// throwing, and the end must then be reported.
		assertEquals(0, split.readToBoundary("\r\n--frame", 100).length);
		assertTrue(split.isAtStreamEnd());
	}
}
