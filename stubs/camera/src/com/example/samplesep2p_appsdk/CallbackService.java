// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.example.samplesep2p_appsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the SDK's callbacks are routed through. The interfaces are the ones the app
 * implements.
 */
public class CallbackService extends Service {

	public interface ILANSearch {
		void onLANSearch(byte[] pData, int nDataSize);
	}

	public interface IMsg {
		void onMsg(String pDID, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData);
	}

	public interface IStream {
		void onStream(String pDID, byte[] pData, int nDataSize, int pUserData);
	}

	public interface IEvent {
		void onEvent(String pDID, int nEventType, int pUserData);
	}

	/** The stand-in sends no LAN search answers, events or messages, so no receiver is kept. */
	public static void setLANSearchInterface(ILANSearch intf) {
	}

	public static void setEventInterface(IEvent intf) {
	}

	public static void unregIMsg(IMsg intf) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
