// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.example.samplesep2p_appsdk;

import android.graphics.Bitmap;

/**
 * Receives a camera's frames and messages. session is the CamObj that sends them. The calls come
 * on the main thread.
 */
public interface IAVListener {
	/** Size of the video, sent before the first frame. */
	void updateFrameInfo(Object session, int nWidth, int nHeigh);

	/** One decoded video frame. */
	void updateBmpFrame(Object session, byte[] rawVideoData, Bitmap bmp);

	/** A message from the camera; type 256 carries the connect status (see MSG_CONNECT_STATUS). */
	void updateMsg(Object session, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData);
}
