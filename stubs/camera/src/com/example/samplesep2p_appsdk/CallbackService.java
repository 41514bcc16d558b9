// Stand-in for the P2P camera SDK (a device SDK that can't be had here), used so the app's
// camera screens run.
package com.example.samplesep2p_appsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the SDK's callbacks are routed through: LAN search answers, messages, streams and
 * events go to the interfaces registered here.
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

	private static ILANSearch sm_LANSearch;
	private static IEvent sm_Event;
	private static IMsg sm_Msg;

	public static void setLANSearchInterface(ILANSearch intf) {
		sm_LANSearch = intf;
	}

	public static void setEventInterface(IEvent intf) {
		sm_Event = intf;
	}

	/** Drops intf as the message receiver if it is the one registered. */
	public static void unregIMsg(IMsg intf) {
		if (sm_Msg == intf) {
			sm_Msg = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
