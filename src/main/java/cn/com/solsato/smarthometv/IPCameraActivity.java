/*
 * Shows a live feed from a P2P IP camera whose device id arrives in the launching intent, and lets
 * the user toggle listening, two-way talk and recording, take a snapshot, and pan or tilt the
 * camera. onCreate initialises the camera API, starts CallbackService, registers this activity for
 * the SDK callbacks and then connects. SDK messages reach updateMsg, which forwards each one to
 * MsgHandler; there a connection status of 11 starts video, failure statuses disconnect, and
 * alarm-info replies fill alermBean. The flags isVoice, isTalk and isRecord mirror what has been
 * started on m_objCam, and onDestroy or the back key stop everything and release the API.
 */
package cn.com.solsato.smarthometv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.samplesep2p_appsdk.CallbackService;
import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedView;
import com.p2p.AlarmBean;
import com.p2p.MSG_CONNECT_STATUS;
import com.p2p.MSG_GET_ALARM_INFO_RESP;
import com.p2p.SEARCH_RESP;
import com.utility.Convert;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;

public class IPCameraActivity extends Activity implements CallbackService.ILANSearch,
		CallbackService.IMsg, CallbackService.IStream, IAVListener, CallbackService.IEvent {
	/**
	 * Found in init and linked to m_objCam by attachCamera in playVedio, just before video starts.
	 */
	private TouchedView m_viewLive;
	public CamObj m_objCam = new CamObj(this);

	/**
	 * Each of these flags is flipped in onClick together with its icon, so it decides whether the
	 * next tap calls start or stop on m_objCam.
	 */
	private boolean isVoice;// 声音监听
	private boolean isTalk;// 对讲
	/************************************************************************
	 * 此段为重要的变量 下面的变量是定义的三个属性；
	 ************************************************************************/
	private static String STR_DID;// 识别码
	/**
	 * The credentials are static, so they are shared by every instance, and connCamera fills them
	 * with fixed values each time it runs.
	 */
	private static String STR_USER; // 用户名
	private static String STR_PWD; // 密码
	public static final String cameraAction = "com.fiend.camera.hanshi";

	/**
	 * This is the what code sent to mHandler once alermBean has been filled from an alarm-info
	 * reply.
	 */
	private final int ALERMPARAMS = 3;

	/**
	 * Created in init, which runs before connecting, so it exists when MsgHandler receives a 385
	 * message and writes into it.
	 */
	public AlarmBean alermBean = null;

	@Bind(R.id.iv_camera_listen)
	ImageView ivListen;
	@Bind(R.id.iv_camera_speak)
	ImageView ivSpeak;
	@Bind(R.id.iv_camera_updown)
	ImageView ivUpDown;
	@Bind(R.id.iv_camera_record)
	ImageView ivRecord;
	@Bind(R.id.iv_camera_photo)
	ImageView ivPhoto;
	@Bind(R.id.iv_camera_leftright)
	ImageView ivLeftRight;

	/**
	 * Set only after existSdcard passes, so a tap without storage leaves both the flag and the
	 * icon unchanged.
	 */
	private boolean isRecord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_camera);
		// Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
		// layout.
		ButterKnife.bind(this);
		pb=findViewById(R.id.pb_camera);
		// 获取IP摄像头的DID
		STR_DID = getIntent().getStringExtra("id");
		// 初始化API，调用p2p连接功能
		CamObj.initAPI();
		// init runs before connCamera so the AV listener and CallbackService are in place before
		// any connection status arrives, and STR_DID is already read for setDid.
		init();
		connCamera();
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void onClick(View view) {
		// The up, down, left and right ids each send a PTZ command with a second argument of 0,
		// while the listen, speak and record ids toggle both the icon and the SDK state.
		switch (view.getId()) {
		case R.id.iv_camera_listen:// 声音监听
			if (isVoice) {
				ivListen.setImageResource(R.drawable.icon_camera_listen);
				isVoice = false;
				m_objCam.stopAudio();
				ToastUtil.showToast(getApplicationContext(), "已停止接收摄像头声音");
			} else {
				ivListen.setImageResource(R.drawable.icon_camera_listening);
				isVoice = true;
				m_objCam.startAudio();
				ToastUtil.showToast(getApplicationContext(), "已开始接收摄像头声音");
			}
			break;
		case R.id.iv_camera_speak:// 对讲
			if (isTalk) {
				ivSpeak.setImageResource(R.drawable.icon_camera_speak);
				isTalk = false;
				m_objCam.stopTalk();
				ToastUtil.showToast(getApplicationContext(), "已关闭对讲功能");
			} else {
				ivSpeak.setImageResource(R.drawable.icon_camera_speaking);
				isTalk = true;
				m_objCam.startTalk();
				ToastUtil.showToast(getApplicationContext(), "已打开对讲功能");
			}
			break;
		case R.id.iv_camera_updown:// 上下
			m_objCam.PTZCtrol(49, 0);
			break;
		case R.id.iv_camera_record:// 录像
			if (isRecord) {// 正在录像，停止录像
				ivRecord.setImageResource(R.drawable.icon_camera_record);
				isRecord = false;
				m_objCam.stopRecordVideo();
			} else {
				// Recording only starts when external storage is mounted; otherwise only a toast
				// is shown and isRecord stays false.
				if (existSdcard()) {
					ivRecord.setImageResource(R.drawable.icon_camera_recording);
					isRecord = true;
					m_objCam.startRecordVideo();
					ToastUtil.showToast(getApplicationContext(), "开始录像...");
				} else {
					ToastUtil.showToast(getApplicationContext(), "未检测到SD卡，不可录像");
				}
			}
			break;
		case R.id.iv_camera_photo:// 拍照
			if (existSdcard()) {
				// Only raises the shared CamObj.isTakepic flag; the toast appears at once, not
				// after a picture is written.
				CamObj.isTakepic = true;
				ToastUtil.showToast(getApplicationContext(), "照片已保存");
			} else {
				ToastUtil.showToast(getApplicationContext(), "未检测到SD卡，不可拍照");
			}
			break;
		case R.id.iv_camera_leftright:// 左右
			m_objCam.PTZCtrol(48, 0);
			break;
		case R.id.iv_camera_up:
			m_objCam.PTZCtrol(1, 0);
			break;
		case R.id.iv_camera_down:
			m_objCam.PTZCtrol(2, 0);
			break;
		case R.id.iv_camera_left:
			m_objCam.PTZCtrol(3, 0);
			break;
		case R.id.iv_camera_right:
			m_objCam.PTZCtrol(4, 0);
			break;
		}
	}

	private boolean existSdcard() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	private void stopRecordVideo() {
	}

	private void startRecordVideo() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.e("IPCameraActivity-onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.e("IPCameraActivity-onStop()");
	}

	@Override
	protected void onDestroy() {
		LogUtil.e("IPCameraActivity-onDestroy()");
		// Teardown order: stop LAN search, recording, talk, audio and video, then disconnect, then
		// unregister and deinitialise the API, and stop CallbackService last, before super.
		CamObj.stopSearchInLAN();
		m_objCam.m_bRecord = false;
		m_objCam.stopTalk();
		m_objCam.stopAudio();
		m_objCam.stopVideo();
		m_objCam.disconnectDev();
		CallbackService.unregIMsg(this);

		CamObj.deinitAPI();
		CamObj.deinitAPI();
		Intent intent = new Intent();
		intent.setClass(this, CallbackService.class);
		stopService(intent);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs nearly the same teardown as onDestroy and then lets super handle the
		// key; when the activity is then destroyed, onDestroy runs its own steps again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CamObj.stopSearchInLAN();
			m_objCam.stopTalk();
			m_objCam.stopAudio();
			m_objCam.stopVideo();
			m_objCam.disconnectDev();

			CallbackService.unregIMsg(this);
			CamObj.deinitAPI();
			Intent intent = new Intent();
			intent.setClass(this, CallbackService.class);
			stopService(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void connCamera() {
		LogUtil.e("IPCameraActiviy-connCamera()-STR_DID_V" + ":" + STR_DID);
		STR_USER = "admin";
		STR_PWD = "123456";

		// Device id, credentials and name must all be set on m_objCam before connectDev.
		m_objCam.setDid(STR_DID);
		m_objCam.setUser(STR_USER);
		m_objCam.setPwd(STR_PWD);
		m_objCam.setName("fiend");

		// The return value is only logged; the actual outcome arrives later as a status message
		// through updateMsg.
		int nRet = m_objCam.connectDev();
		LogUtil.e("IPCameraActiivty-connCamera()-连接摄像头。。。返回值：" + nRet);
	}

	private void init() {
		m_objCam.regAVListener(this);
		alermBean = new AlarmBean();
		Intent intent = new Intent();
		intent.setClass(this, CallbackService.class);
		startService(intent);

		CallbackService.setLANSearchInterface(this);
		CallbackService.setEventInterface(this);
		m_viewLive = findViewById(R.id.iv_camera);

	}

	/**
	 * Receives the codes 0, 1 and ALERMPARAMS from onMsg and MsgHandler, and its handleMessage
	 * only passes them to the base Handler.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private ProgressBar pb;
	/**
	 * 显示设施图像
	 */
	private void playVedio() {
		LogUtil.e("IPCameraActiivty-playVedio()-显示视频图像");
		// attachCamera is called before startVideo, which links the live view to this camera
		// object first.
		m_viewLive.attachCamera(m_objCam);
		m_objCam.startVideo();
		//等待三秒隐藏进度
		pb.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pb.setVisibility(View.GONE);
				
			}
		}, 3 * 1000);
	}

	/**
	 * Created in a field initializer, so it runs on the thread that built the activity; msg.what
	 * carries the SDK message type and msg.obj the raw payload from updateMsg.
	 */
	Handler MsgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 256: {
				// Status is read back from m_objCam rather than from msg.obj. By the logs in
				// onMsg, 5 and 8 are an invalid id or wrong credentials, 3, 6, 7 and 10 are the
				// other failures listed, and 11 means connected, which starts playback; any other
				// status leaves things as they are.
				int status = m_objCam.getStatus();
				m_objCam.getDid();
				if (status == 5 || status == 8) {
					// IP摄像头id无效，用户名和密码错误
					m_objCam.disconnectDev();
				} else if (status == 7 || status == 3
						|| status == 6 || status == 10) {
					// 连接超时、设备不在线、在线人数超过限制等
					m_objCam.disconnectDev();
				} else if (status == 11) {
					playVedio();
				}
			}
				break;
			case 385:
				if (msg.obj != null) {
					// 设置显示警报
					byte[] byts = (byte[]) msg.obj;
					// Parses the alarm-info reply and copies its four motion-detection regions
					// (enable, sensitivity and x, y, w, h for indices 0 to 3), plus the
					// input-alarm and alarm-action flags, into alermBean tagged with STR_DID.
					MSG_GET_ALARM_INFO_RESP alarm_info_resp = new MSG_GET_ALARM_INFO_RESP(
							byts);
					alermBean.setDid(STR_DID);
					System.out
							.println("alarm_info_resp MDEnable: "
									+ alarm_info_resp.getbMDEnable0()
									+ ","
									+ alarm_info_resp.getbMDEnable1()
									+ ","
									+ alarm_info_resp.getbMDEnable2()
									+ ","
									+ alarm_info_resp.getbMDEnable3()
									+ ",getnMDSensitivity--"
									+ alarm_info_resp.getnMDSensitivity0()
									+ ","
									+ alarm_info_resp.getnMDSensitivity1()
									+ ","
									+ alarm_info_resp.getnMDSensitivity2()
									+ "," + alarm_info_resp.getnMDSensitivity3());
					System.out.println("bInputAlarm: "
							+ alarm_info_resp.getbInputAlarm()
							+ "IOLinkageWhenAlarm---"
							+ alarm_info_resp.getbIOLinkageWhenAlarm());
					System.out.println("bMailWhenAlarm: "
							+ alarm_info_resp.getbMailWhenAlarm());
					System.out
							.println("alermBean.getnAudioAlarmSensitivity: "
									+ alarm_info_resp
											.getnAudioAlarmSensitivity());
					alermBean.setMotion_armed0(alarm_info_resp.getbMDEnable0());
					alermBean.setMotion_armed1(alarm_info_resp.getbMDEnable1());
					alermBean.setMotion_armed2(alarm_info_resp.getbMDEnable2());
					alermBean.setMotion_armed3(alarm_info_resp.getbMDEnable3());
					alermBean.setMotion_sensitivity0(alarm_info_resp
							.getnMDSensitivity0());
					alermBean.setMotion_sensitivity1(alarm_info_resp
							.getnMDSensitivity1());
					alermBean.setMotion_sensitivity2(alarm_info_resp
							.getnMDSensitivity2());
					alermBean.setMotion_sensitivity3(alarm_info_resp
							.getnMDSensitivity3());
					alermBean.setmd_x(alarm_info_resp.getnMD_x0(),
							alarm_info_resp.getnMD_x1(),
							alarm_info_resp.getnMD_x2(),
							alarm_info_resp.getnMD_x3());
					alermBean.setmd_y(alarm_info_resp.getnMD_y0(),
							alarm_info_resp.getnMD_y1(),
							alarm_info_resp.getnMD_y2(),
							alarm_info_resp.getnMD_y3());
					alermBean.setmd_w(alarm_info_resp.getnMD_w0(),
							alarm_info_resp.getnMD_w1(),
							alarm_info_resp.getnMD_w2(),
							alarm_info_resp.getnMD_w3());
					alermBean.setmd_h(alarm_info_resp.getnMD_h0(),
							alarm_info_resp.getnMD_h1(),
							alarm_info_resp.getnMD_h2(),
							alarm_info_resp.getnMD_h3());
					alermBean.setInput_armed(alarm_info_resp.getbInputAlarm());
					alermBean.setIoin_level(alarm_info_resp.getnInputAlarmMode());
					alermBean.setIolinkage(alarm_info_resp
							.getbIOLinkageWhenAlarm());
					alermBean.setAlermpresetsit(alarm_info_resp
							.getnPresetbitWhenAlarm());
					alermBean.setMail(alarm_info_resp.getbMailWhenAlarm());
					alermBean.setSnapshot(alarm_info_resp
							.getbSnapshotToSDWhenAlarm());
					alermBean.setRecord(alarm_info_resp.getbRecordToSDWhenAlarm());
					alermBean.setFtpsnapshot(alarm_info_resp
							.getbSnapshotToFTPWhenAlarm());
					alermBean.setFtprecord(alarm_info_resp
							.getbRecordToFTPWhenAlarm());
					alermBean.setnAudioAlarmSensitivity(alarm_info_resp
							.getnAudioAlarmSensitivity());
					// The upload interval is set to 15 rather than taken from the reply, and then
					// mHandler is told with ALERMPARAMS.
					alermBean.setUpload_interval(15);
					mHandler.sendEmptyMessage(ALERMPARAMS);
				}
				break;
			case 387:
				if (msg.obj != null) {
					byte[] byts = (byte[]) msg.obj;
					if (byts != null) {
						// A zero first byte maps to what 1 on mHandler, and any other value maps
						// to 0.
						if (byts[0] == 0) {
							mHandler.sendEmptyMessage(1);
						} else {
							mHandler.sendEmptyMessage(0);
						}
					}
				}
				break;
			}
		}
	};

	private int[] pprecordHandle = new int[1];

	@Override
	public void onLANSearch(byte[] pData, int nDataSize) {
		// Each LAN search result is parsed and only logged.
		SEARCH_RESP objSearchResp = new SEARCH_RESP(pData);
		System.out.println("Searched: DID=" + objSearchResp.getDID() + ", ip="
				+ objSearchResp.getIpAddr());

	}

	/**
	 * Holds the name of the last alarm event matched in onEvent.
	 */
	private String strMsg = "";

	@Override
	public void onMsg(String pDID, int nMsgType, byte[] pMsg, int nMsgSize,
			int pUserData) {
		LogUtil.e("IPCameraActivity-onMsg()-------");
		// Only type 256 (connection status) is handled. Statuses 2 and 11 send what 1 to mHandler,
		// the failure statuses send 0, and 0 (connecting) or any unlisted status sends nothing.
		Message msg = new Message();
		/**
		 * nMsgType：连接状态,pMsg连接状态的具体值
		 */
		if (nMsgType == 256) {
			MSG_CONNECT_STATUS stConnectStatus = new MSG_CONNECT_STATUS(pMsg);
			System.out.println("MainActivity] CONNECT_STATUS_CONNECTING, "
					+ "getConnectStatus="
					+ stConnectStatus.getConnectStatus());

			switch (stConnectStatus.getConnectStatus()) {
			case 0:
				System.out.println("MainActivity] CONNECT_STATUS_CONNECTING");
				// 正在连接
				break;

			case 2:
				msg.what = 1;
				this.mHandler.sendMessage(msg);
				System.out.println("MainActivity] CONNECT_STATUS_ONLINE");
				break;

			case 11:
				System.out.println("MainActivity] CONNECT_STATUS_CONNECTED");
				msg.what = 1;
				this.mHandler.sendMessage(msg);
				break;

			case 4:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out.println("MainActivity] CONNECT_STATUS_DISCONNECT");
				break;

			case 5:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out.println("MainActivity] CONNECT_STATUS_INVALID_ID");
				break;

			case 6:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out
						.println("MainActivity] CONNECT_STATUS_DEVICE_NOT_ONLINE");
				break;

			case 7:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out.println("MainActivity] CONNECT_STATUS_CONNECT_TIMEOUT");
				break;

			case 8:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out.println("MainActivity] CONNECT_STATUS_WRONG_USER_PWD");
				break;

			case 10:
				msg.what = 0;
				this.mHandler.sendMessage(msg);
				System.out
						.println("MainActivity] CONNECT_STATUS_EXCEED_MAX_USER");
				break;
			}
		}
	}

	@Override
	public void onStream(String pDID, byte[] pData, int nDataSize, int pUserData) {
		// The first four bytes are read as a little-endian int; below 256 counts as video,
		// anything else as audio. For example, bytes 0x10, 0x01, 0, 0 give 272, which is logged as
		// audio.
		if (Convert.byteArrayToInt_Little(pData, 0) < 256) {
			System.out.println("TouchedView::video, nDataSize=" + nDataSize);

		} else {
			System.out.println("TouchedView::audio, nDataSize=" + nDataSize);

		}
	}

	@Override
	public void updateFrameInfo(Object session, int nWidth, int nHeigh) {
	}

	@Override
	public void updateBmpFrame(Object session, byte[] rawVideoData, Bitmap bmp) {
	}

	@Override
	public void updateMsg(Object session, int nMsgType, byte[] pMsg,
			int nMsgSize, int pUserData) {
		// Hands the type and payload to MsgHandler, so the status and alarm handling runs on
		// MsgHandler's thread rather than on the caller's.
		Message msg = MsgHandler.obtainMessage();
		msg.what = nMsgType;
		msg.obj = pMsg;
		MsgHandler.sendMessage(msg);

	}

	@Override
	public void onEvent(String pDID, int nEventType, int pUserData) {
		// Events for other device ids are ignored; types 1, 2 and 3 are named in strMsg and
		// logged, and other types are dropped.
		if (STR_DID.equals(pDID)) {
			switch (nEventType) {
			case 1:
				strMsg = "EVENT_TYPE_MOTION_ALARM";
				System.out.println(strMsg);
				break;
			case 2:
				strMsg = "EVENT_TYPE_INPUT_ALARM";
				System.out.println(strMsg);
				break;
			case 3:
				strMsg = "EVENT_TYPE_AUDIO_ALARM";
				System.out.println(strMsg);
				break;
			default:
				break;
			}
		}
	}
}
