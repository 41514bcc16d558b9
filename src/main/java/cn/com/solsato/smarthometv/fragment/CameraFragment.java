/*
 * Shows one P2P camera's live video in a fragment. The device id and display name come from the
 * fragment arguments; the SDK and a callback service are started, and a connection is opened with
 * fixed login values. Connection progress arrives two ways: onMsg decodes connect-status messages
 * and posts 1 or 0 to mHandler, while updateMsg from the AV listener forwards raw messages to
 * MsgHandler. MsgHandler starts playback when the camera reports status 11, drops the link on
 * failure statuses, and fills the AlarmBean from alarm-info replies. onDestroy undoes the setup:
 * streams stopped, device disconnected, callbacks removed, SDK released, service stopped.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solsato.smarthometv.R;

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

/**
 * Acts as the SDK's callback target. init() gives it to the service as LAN-search and event
 * callback and to CamObj as AV listener, and onDestroy removes it as message callback.
 */
public class CameraFragment extends Fragment implements CallbackService.ILANSearch, CallbackService.IMsg, CallbackService.IStream, IAVListener, CallbackService.IEvent {

    private View view;


    /**
     * Static, so the id is shared by every instance of this fragment. Each new view overwrites it,
     * and onEvent and the alarm handler compare against whichever value was set last.
     */
    private static String STR_DID;
    /**
     * Set in connCamera just before being copied into m_objCam, and kept static alongside STR_DID.
     */
    private static String STR_USER;
    private static String STR_PWD;

    /**
     * Attached to m_objCam only once the camera reaches status 11, in playVedio.
     */
    private TouchedView m_viewLive;

    /**
     * Lives for the whole fragment. onDestroy stops its talk, audio and video and disconnects it.
     */
    public CamObj m_objCam;
    /**
     * Replaced with a fresh bean in init() on each view creation, then filled field by field when
     * a type 385 message is handled.
     */
    public AlarmBean alermBean = null;
    private ProgressBar pb;//让圆形进度条转圈

    /**
     * what code posted to mHandler after the alarm bean is filled; it differs from the 0/1
     * connection codes sent to the same handler.
     */
    private final int ALERMPARAMS = 3;
    /**
     * Holds the label of the latest alarm event for this camera; set in onEvent and never cleared.
     */
    private String strMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, where getActivity() is set, and not as the fragment is built.
        m_objCam = new CamObj(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_camera, container, false);

        // getArguments() must be set by whoever creates the fragment. The id is read here because
        // connCamera, called below, needs it.
        STR_DID = getArguments().getString("id");
        String name = getArguments().getString("name");

        TextView tvName = view.findViewById(R.id.tv_dev_camera_name);
        tvName.setText(name);

        pb = view.findViewById(R.id.progressBar);

        // The SDK is initialised before listener registration and connectDev; onDestroy calls
        // deinitAPI to match.
        CamObj.initAPI();
        // Must run before connCamera(). It registers the AV listener and looks up m_viewLive
        // before the connection starts, so a status-11 message arriving right after connectDev
        // finds both in place.
        init();

        connCamera();


        // Inflate the layout for this fragment
        return view;
    }

    /**
     * Runs from MsgHandler when status 11 arrives. The live view is attached before startVideo is
     * called. The spinner is hidden after a fixed 3000 ms, whether or not a frame has been shown.
     */
    private void playVedio() {
        LogUtil.e("IPCameraActiivty-playVedio()-显示视频图像");
        m_viewLive.attachCamera(m_objCam);
        m_objCam.startVideo();

        pb.postDelayed(new Runnable() {
            @Override
            public void run() {
                pb.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("IPCameraActivity-onStop()");
    }

    /**
     * Tears down in dependency order. The LAN search and the recording flag go first, then talk,
     * audio and video, then the device link, so no stream call runs on a closed connection. The
     * SDK is released only after all CamObj calls, and the service is stopped before
     * super.onDestroy().
     */
    @Override
    public void onDestroy() {
        LogUtil.e("IPCameraActivity-onDestroy()");
        CamObj.stopSearchInLAN();

        m_objCam.m_bRecord = false;
        m_objCam.stopTalk();
        m_objCam.stopAudio();
        m_objCam.stopVideo();
        m_objCam.disconnectDev();


        CallbackService.unregIMsg(this);

        CamObj.deinitAPI();

        CamObj.deinitAPI();
        // Same explicit intent as in init(), so stopService targets the service that init()
        // started. getActivity() must still be attached here.
        Intent intent = new Intent();
        intent.setClass(getActivity(), CallbackService.class);
        getActivity().stopService(intent);
        super.onDestroy();
    }

    /**
     * Copies the argument id and fixed login values into m_objCam, then calls connectDev. The
     * return code is only logged; whether the link comes up is handled by MsgHandler's type 256
     * case.
     */
    private void connCamera() {

        LogUtil.e("IPCameraActiviy-connCamera()-STR_DID_V:" + STR_DID);
        STR_USER = "admin";
        STR_PWD = "123456";
        m_objCam.setDid(STR_DID);
        m_objCam.setUser(STR_USER);
        m_objCam.setPwd(STR_PWD);
        m_objCam.setName("fiend");
        int nRet = m_objCam.connectDev();
        LogUtil.e("IPCameraActiivty-connCamera()-连接摄像头。。。返回值：" + nRet);
    }

    /**
     * Called once per view creation. m_viewLive is looked up from view, so onCreateView must
     * assign view first.
     */
    private void init() {
        m_objCam.regAVListener(this);
        alermBean = new AlarmBean();

        // Explicit intent naming CallbackService. The service is started before the LAN-search and
        // event interfaces are set on it.
        Intent intent = new Intent();
        intent.setClass(getActivity(), CallbackService.class);
        getActivity().startService(intent);
        CallbackService.setLANSearchInterface(this);

        CallbackService.setEventInterface(this);
        m_viewLive = view.findViewById(R.id.iv_camera);


    }

    @Override
    public void onLANSearch(byte[] pData, int nDataSize) { //摄像头搜索回调函数
        // Each search reply is parsed only to print its DID and IP; nDataSize is unused and
        // nothing is stored.
        SEARCH_RESP objSearchResp = new SEARCH_RESP(pData);
        System.out.println("Searched: DID=" + objSearchResp.getDID() + ", ip=" + objSearchResp.getIpAddr());

    }

    /**
     * Handles message type 256 only. The status code maps to what=1 for connected (11) and online
     * (2), and to what=0 for 4, 5, 7, 10, 8 and 6. Connecting (0) and unknown codes send nothing.
     * For example, status 8 prints WRONG_USER_PWD and posts 0.
     */
    @Override
    public void onMsg(String pDID, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {

        LogUtil.e("IPCameraActivity-onMsg()-------");

        // A new Message for each callback. Each case sends it at most once, since Android rejects
        // queuing a Message that is already in use.
        Message msg = new Message();
        if (nMsgType == 256) {//摄像头连接回调

            MSG_CONNECT_STATUS stConnectStatus = new MSG_CONNECT_STATUS(pMsg);
            System.out.println("MainActivity] CONNECT_STATUS_CONNECTING, getConnectStatus=" + stConnectStatus.getConnectStatus());
            switch (stConnectStatus.getConnectStatus()) {
                case 0:
                    System.out.println("MainActivity] CONNECT_STATUS_CONNECTING");
                    break;
                case 11:
                    System.out.println("MainActivity] CONNECT_STATUS_CONNECTED");
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    break;
                case 4:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_DISCONNECT");
                    break;
                case 5:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_INVALID_ID");
                    break;
                case 2:
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_ONLINE");
                    break;
                case 7:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_CONNECT_TIMEOUT");
                    break;

                case 10:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_EXCEED_MAX_USER");
                    break;
                case 8:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_WRONG_USER_PWD");
                    break;
                case 6:
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    System.out.println("MainActivity] CONNECT_STATUS_DEVICE_NOT_ONLINE");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStream(String pDID, byte[] pData, int nDataSize, int pUserData) { //传输视/音频回调
        // Reads a little-endian int from the first four bytes. Values below 0x100 are logged as
        // video and the rest as audio: 0x10 counts as video, 0x200 as audio. The packet is only
        // logged, not decoded.
        int nSize = Convert.byteArrayToInt_Little(pData, 0);
        if (nSize < 0x100)
            System.out.println("TouchedView::video, nDataSize=" + nDataSize);
        else
            System.out.println("TouchedView::audio, nDataSize=" + nDataSize);

    }

    /**
     * Frame-size and bitmap callbacks from the AV listener are ignored; both methods are empty.
     */
    @Override
    public void updateFrameInfo(Object session, int nWidth, int nHeigh) {

    }

    @Override
    public void updateBmpFrame(Object session, byte[] rawVideoData, Bitmap bmp) {

    }

    @Override
    public void updateMsg(Object session, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {
        // Re-posts the SDK message with its type as what and the raw bytes as obj. The handling,
        // including playVedio's view calls, then runs on MsgHandler's looper rather than the
        // calling thread. obtainMessage takes a pooled Message.
        Message msg = MsgHandler.obtainMessage();
        msg.what = nMsgType;
        msg.obj = pMsg;
        MsgHandler.sendMessage(msg);
    }

    @Override
    public void onEvent(String pDID, int nEventType, int pUserData) {
        // Events for other devices are ignored by comparing pDID to STR_DID. Types 1 to 3 record a
        // label in strMsg and print it; other types leave strMsg unchanged.
        if (STR_DID.equals(pDID)) {
            switch (nEventType) { //设备收到外部报警信号回调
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
            }
        }
    }




    /**
     * Receives 1 (connected or online), 0 (failed), and ALERMPARAMS. With only a default case,
     * each message is passed to Handler.handleMessage and nothing else happens. Built in a field
     * initializer, so it binds to the looper of the thread that constructs the fragment.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Dispatches messages from updateMsg by type: 385 alarm settings, 387 command acknowledgement,
     * 256 connection change. Other types are dropped. Like mHandler, it binds to the constructing
     * thread's looper.
     */
    Handler MsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            int nMsgType = msg.what;
            switch (nMsgType) {
                case 385: //获取报警配置信息反馈
                    if (msg.obj != null) {
                        byte[] byts = (byte[]) msg.obj;

                        MSG_GET_ALARM_INFO_RESP alarm_info_resp = new MSG_GET_ALARM_INFO_RESP(byts);

                        // The bean is stamped with the current STR_DID, then each field is copied
                        // from the decoded reply. Each of the four motion-detection areas (index 0
                        // to 3) gets an enable flag, a sensitivity and an x, y, w, h rectangle.
                        alermBean.setDid(STR_DID);

                        System.out.println("alarm_info_resp MDEnable: " + alarm_info_resp.getbMDEnable0() + "," + alarm_info_resp.getbMDEnable1() + "," + alarm_info_resp.getbMDEnable2() + "," + alarm_info_resp.getbMDEnable3() + "," + "getnMDSensitivity--" + alarm_info_resp.getnMDSensitivity0() + "," + alarm_info_resp.getnMDSensitivity1() + "," + alarm_info_resp.getnMDSensitivity2() + "," + alarm_info_resp.getnMDSensitivity3());
                        System.out.println("bInputAlarm: " + alarm_info_resp.getbInputAlarm() + "IOLinkageWhenAlarm---" + alarm_info_resp.getbIOLinkageWhenAlarm());
                        System.out.println("bMailWhenAlarm: " + alarm_info_resp.getbMailWhenAlarm());
                        System.out.println("alermBean.getnAudioAlarmSensitivity: " + alarm_info_resp.getnAudioAlarmSensitivity());

                        alermBean.setMotion_armed0(alarm_info_resp.getbMDEnable0());
                        alermBean.setMotion_armed1(alarm_info_resp.getbMDEnable1());
                        alermBean.setMotion_armed2(alarm_info_resp.getbMDEnable2());
                        alermBean.setMotion_armed3(alarm_info_resp.getbMDEnable3());

                        alermBean.setMotion_sensitivity0(alarm_info_resp.getnMDSensitivity0());
                        alermBean.setMotion_sensitivity1(alarm_info_resp.getnMDSensitivity1());
                        alermBean.setMotion_sensitivity2(alarm_info_resp.getnMDSensitivity2());
                        alermBean.setMotion_sensitivity3(alarm_info_resp.getnMDSensitivity3());

                        alermBean.setmd_x(alarm_info_resp.getnMD_x0(), alarm_info_resp.getnMD_x1(), alarm_info_resp.getnMD_x2(), alarm_info_resp.getnMD_x3());
                        alermBean.setmd_y(alarm_info_resp.getnMD_y0(), alarm_info_resp.getnMD_y1(), alarm_info_resp.getnMD_y2(), alarm_info_resp.getnMD_y3());
                        alermBean.setmd_w(alarm_info_resp.getnMD_w0(), alarm_info_resp.getnMD_w1(), alarm_info_resp.getnMD_w2(), alarm_info_resp.getnMD_w3());
                        alermBean.setmd_h(alarm_info_resp.getnMD_h0(), alarm_info_resp.getnMD_h1(), alarm_info_resp.getnMD_h2(), alarm_info_resp.getnMD_h3());

                        alermBean.setInput_armed(alarm_info_resp.getbInputAlarm());
                        alermBean.setIoin_level(alarm_info_resp.getnInputAlarmMode());
                        alermBean.setIolinkage(alarm_info_resp.getbIOLinkageWhenAlarm());

                        alermBean.setAlermpresetsit(alarm_info_resp.getnPresetbitWhenAlarm());
                        alermBean.setMail(alarm_info_resp.getbMailWhenAlarm());

                        alermBean.setSnapshot(alarm_info_resp.getbSnapshotToSDWhenAlarm());
                        alermBean.setRecord(alarm_info_resp.getbRecordToSDWhenAlarm());
                        alermBean.setFtpsnapshot(alarm_info_resp.getbSnapshotToFTPWhenAlarm());
                        alermBean.setFtprecord(alarm_info_resp.getbRecordToFTPWhenAlarm());

                        alermBean.setnAudioAlarmSensitivity(alarm_info_resp.getnAudioAlarmSensitivity());
                        // The upload interval is fixed at 15 rather than taken from the reply.
                        alermBean.setUpload_interval(15);//摄像头报警信息设置完毕
                        // ALERMPARAMS signals that the alarm settings are filled in.
                        mHandler.sendEmptyMessage(ALERMPARAMS);
                    }

                    break;
                case 387://向前端发送命令的Ack回调
                    if (msg.obj != null) {
                        byte[] pMsg = (byte[]) msg.obj;
                        if (pMsg != null) {

                            // The first byte is the result: 0 posts 1 to mHandler, and any other
                            // value posts 0.
                            if (pMsg[0] == 0) {//连接成功
                                mHandler.sendEmptyMessage(1);
                            } else {//连接失败
                                mHandler.sendEmptyMessage(0);
                            }
                        }

                    }
                    break;

                case 256: {//摄像头连接回调，按摄像头当前状态处理
                    // Takes the status from m_objCam, not from the message bytes. Status 11 starts
                    // playback; 3, 5, 6, 7, 8 and 10 close the link with disconnectDev. Any other
                    // value, such as 0 while still connecting, leaves the connection as it is.
                    int status = m_objCam.getStatus();
                    m_objCam.getDid();
                    switch (status) {
                        case 3:
                            m_objCam.disconnectDev();
                            break;
                        case 5:
                            m_objCam.disconnectDev();
                            break;
                        case 6:
                            m_objCam.disconnectDev();
                            break;
                        case 7:
                            m_objCam.disconnectDev();
                            break;
                        case 8:
                            m_objCam.disconnectDev();
                            break;
                        case 10:
                            m_objCam.disconnectDev();
                            break;
                        case 11:
                            playVedio();
                            break;
                        default:
                            break;
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
