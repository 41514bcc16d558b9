// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One P2P camera, named by its DID. There is no device behind it: connectDev reports "connected"
 * (status 11) a moment later for any non-empty DID, and startVideo produces generated frames.
 * Listen, talk, record and pan/tilt only change this object's state. Every callback is posted to
 * the main thread. Calls that need the link return 0 when done and -1 when not connected.
 */
public class CamObj {
	private static final String TAG = "CamObj";

	/** Message type whose payload is the connect status (see MSG_CONNECT_STATUS). */
	public static final int MSG_TYPE_CONNECT_STATUS = 256;

	private static final int CONNECT_STATUS_CONNECTING = 0;
	private static final int CONNECT_STATUS_DISCONNECT = 4;
	private static final int CONNECT_STATUS_INVALID_ID = 5;
	private static final int CONNECT_STATUS_CONNECTED = 11;

	private static final long CONNECT_DELAY_MS = 1000;
	private static final long FRAME_INTERVAL_MS = 250;
	private static final int FRAME_WIDTH = 640;
	private static final int FRAME_HEIGHT = 360;

	/** Set to save the next video frame as a JPEG on external storage; cleared once saved. */
	public static boolean isTakepic = false;


	/** True while recording. */
	public boolean m_bRecord = false;

	private String m_strDid;

	private int m_nStatus = CONNECT_STATUS_DISCONNECT;
	private boolean m_bVideo = false;
	private boolean m_bAudio = false;
	private boolean m_bTalk = false;
	private int m_nLastPTZCmd = -1;
	private int m_nFrameCount = 0;

	private final List<IAVListener> m_listeners = new ArrayList<IAVListener>();
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	private final Runnable m_connectTask = new Runnable() {
		@Override
		public void run() {
			if (m_strDid == null || m_strDid.length() == 0) {
				setStatus(CONNECT_STATUS_INVALID_ID);
			} else {
				setStatus(CONNECT_STATUS_CONNECTED);
			}
		}
	};

	private final Runnable m_frameTask = new Runnable() {
		@Override
		public void run() {
			Bitmap bmp = makeFrame();
			if (isTakepic) {
				isTakepic = false;
				saveSnapshot(bmp);
			}
			for (IAVListener listener : new ArrayList<IAVListener>(m_listeners)) {
				if (m_nFrameCount == 1) {
					listener.updateFrameInfo(CamObj.this, FRAME_WIDTH, FRAME_HEIGHT);
				}
				listener.updateBmpFrame(CamObj.this, null, bmp);
			}
			m_handler.postDelayed(this, FRAME_INTERVAL_MS);
		}
	};

	/**
	 * @param context not used by this stand-in
	 */
	public CamObj(Context context) {
	}

	/** A device SDK sets up its network here; the stand-in has nothing to set up. */
	public static void initAPI() {
	}

	public static void deinitAPI() {
	}

	/** No LAN search is ever started by this stand-in, so there is nothing to stop. */
	public static void stopSearchInLAN() {
	}

	public void setDid(String did) {
		m_strDid = did;
	}

	public String getDid() {
		return m_strDid;
	}

	/** There is no device to log in to, so user, password and name are not kept. */
	public void setUser(String user) {
	}

	public void setPwd(String pwd) {
	}

	public void setName(String name) {
	}

	/** Adds a receiver of frames and messages; registering the same one twice has no effect. */
	public void regAVListener(IAVListener listener) {
		if (!m_listeners.contains(listener)) {
			m_listeners.add(listener);
		}
	}

	/** The last connect status reported: 0 connecting, 4 disconnected, 5 invalid DID, 11 connected. */
	public int getStatus() {
		return m_nStatus;
	}

	/**
	 * Starts connecting. Status 0 is reported at once (posted) and the result, 11 or 5 for an
	 * empty DID, after a second, each as message type 256 to the AV listeners.
	 */
	public int connectDev() {
		m_handler.removeCallbacks(m_connectTask);
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				setStatus(CONNECT_STATUS_CONNECTING);
			}
		});
		m_handler.postDelayed(m_connectTask, CONNECT_DELAY_MS);
		return 0;
	}

	/** Stops everything and drops the link; nothing more is reported. */
	public int disconnectDev() {
		m_handler.removeCallbacksAndMessages(null);
		m_bVideo = false;
		m_bAudio = false;
		m_bTalk = false;
		m_bRecord = false;
		m_nStatus = CONNECT_STATUS_DISCONNECT;
		return 0;
	}

	public int startVideo() {
		if (m_nStatus != CONNECT_STATUS_CONNECTED) {
			return -1;
		}
		if (!m_bVideo) {
			m_bVideo = true;
			m_nFrameCount = 0;
			m_handler.post(m_frameTask);
		}
		return 0;
	}

	public int stopVideo() {
		m_handler.removeCallbacks(m_frameTask);
		m_bVideo = false;
		return 0;
	}

	public int startAudio() {
		if (m_nStatus != CONNECT_STATUS_CONNECTED) {
			return -1;
		}
		m_bAudio = true;
		return 0;
	}

	public int stopAudio() {
		m_bAudio = false;
		return 0;
	}

	public int startTalk() {
		if (m_nStatus != CONNECT_STATUS_CONNECTED) {
			return -1;
		}
		m_bTalk = true;
		return 0;
	}

	public int stopTalk() {
		m_bTalk = false;
		return 0;
	}

	public int startRecordVideo() {
		if (m_nStatus != CONNECT_STATUS_CONNECTED) {
			return -1;
		}
		m_bRecord = true;
		return 0;
	}

	public int stopRecordVideo() {
		m_bRecord = false;
		return 0;
	}

	/** Sends a pan/tilt command (1 up, 2 down, 3 left, 4 right, 48 left-right, 49 up-down). */
	public int PTZCtrol(int nCmd, int nParam) {
		if (m_nStatus != CONNECT_STATUS_CONNECTED) {
			return -1;
		}
		m_nLastPTZCmd = nCmd;
		return 0;
	}

	public boolean isVideoPlaying() {
		return m_bVideo;
	}

	public boolean isListening() {
		return m_bAudio;
	}

	public boolean isTalking() {
		return m_bTalk;
	}

	public boolean isRecording() {
		return m_bRecord;
	}

	/** The last pan/tilt command accepted, or -1 if none. */
	public int getLastPTZCmd() {
		return m_nLastPTZCmd;
	}

	private void setStatus(int status) {
		m_nStatus = status;
		byte[] msg = new byte[] { (byte) status, (byte) (status >> 8),
				(byte) (status >> 16), (byte) (status >> 24) };
		for (IAVListener listener : new ArrayList<IAVListener>(m_listeners)) {
			listener.updateMsg(this, MSG_TYPE_CONNECT_STATUS, msg, msg.length, 0);
		}
	}

	/** A solid frame whose colour turns with each frame, showing the DID and the frame number. */
	private Bitmap makeFrame() {
		m_nFrameCount++;
		Bitmap bmp = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.HSVToColor(new float[] { (m_nFrameCount * 10) % 360, 0.6f, 0.7f }));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(36);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(m_strDid + "  #" + m_nFrameCount, FRAME_WIDTH / 2, FRAME_HEIGHT / 2, paint);
		return bmp;
	}

	private void saveSnapshot(Bitmap bmp) {
		// The DID may be any string (the devices screen passes a camera's stream address), so only
		// its word characters go into the name.
		File file = new File(Environment.getExternalStorageDirectory(), m_strDid.replaceAll("\\W", "_")
				+ "_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "saveSnapshot " + file + ": " + e);
		}
	}
}
