/*
 * Logs a user into a home gateway, trying a local connection first and a remote one otherwise. On
 * creation, two threads broadcast a discovery message over UDP and listen for a gateway reply,
 * storing the replying address in IPAddress.GATEWAY_IP. When login is tapped, login() chooses
 * local mode if a gateway IP is known, either just discovered or saved by an earlier success, and
 * remote mode if not. A local failure that is not code "2000" falls back to remote login. Both
 * callbacks post to mHandler, and success saves the credentials and replaces this screen with
 * MainActivity.
 */
package cn.com.solsato.smarthometv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solsato.smarthometv.constant.MyConstant;
import cn.com.solsato.smarthometv.util.SPFUtil;

import com.service.GetPropertyListService;
import com.service.RequestControlConfigeDataService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.solsato.smarthome.constant.IPAddress;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import pub.functions.StrFuncs;
import pub.net.MessageResult;

public class LoginActivity extends AppCompatActivity {
    @Bind(R.id.et_login_username)
    EditText etUserName;

    @Bind(R.id.et_login_pwd)
    EditText etPwd;

    private String userName;

    private String pwd;

    private Thread recBroadcastThread;

    private Thread sendBroadcastThread;

    /**
     * Set by each login path and pushed into SWRequestData before any request is made.
     */
    private PropertyInfoEntity.Type currentMode = PropertyInfoEntity.Type.RemoteType;

    /**
     * Constructed with the activity on the main thread, so runnables posted from the login
     * callbacks run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Discovery can start before binding because its threads touch no views.
        autoLogin();
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, since init writes into etUserName and etPwd.
        init();
    }

    /**
     * Handles the reply to the local config request; only a successful reply or code "2000" ends
     * the attempt without trying remote login.
     */
    private MessageCallBack localLoginCallBack = new MessageCallBack() {
        @Override
        public void result(final MessageResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String code = result.getCode();
                    if (result.isFlag() && StrFuncs.compareAandB(code, MessageResult.SUCCESS)) {
                        // Saving the gateway IP lets a later launch log in locally even when
                        // discovery gets no reply, through the saved-preference branch in login().
                        SPFUtil.putString(getApplicationContext(), MyConstant.GATEWAY_IP, IPAddress.GATEWAY_IP);
                        goMainActivity();
                    } else if (code.equals("2000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getApplicationContext(), "请先用手机激活系统后使用");
                            }
                        });
                    } else {
                        LogUtil.e("本地登录失败，远程登录中。。。" + "code:" + code + ", result:" + result.getDesc());
                        // Every other local failure falls back to remote login with the same
                        // stored userName and pwd.
                        remoteLogin();
                    }
                }
            });
        }
    };

    private void init() {
        // These keys are written by goMainActivity, so the fields are pre-filled only after an
        // earlier successful login, and only when both values are non-empty.
        String uName = SPFUtil.getString(getApplicationContext(), "userName", null);
        String uPWD = SPFUtil.getString(getApplicationContext(), "pwd", null);
        if (!TextUtils.isEmpty(uName) && !TextUtils.isEmpty(uPWD)) {
            etUserName.setText(uName);
            etPwd.setText(uPWD);
        }
    }

    @OnClick(R.id.btn_login)
    public void clickLogin() {
        String userName = etUserName.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.login_input_empty_tip));
            return;
        }
        // The fields are set only after validation because remoteLogin, localLogin and
        // goMainActivity all read them.
        this.userName = userName;
        this.pwd = pwd;
        login();
    }

    private void login() {
        // Example: discovery replied, so GATEWAY_IP is set and login is local; no reply but an
        // earlier success saved an IP, so that IP is restored and login is local; neither, so
        // login is remote.
        if (TextUtils.isEmpty(IPAddress.GATEWAY_IP)) {
            String gatewayIP = SPFUtil.getString(getApplicationContext(), MyConstant.GATEWAY_IP, null);
            if (TextUtils.isEmpty(gatewayIP)) {
                remoteLogin();
            } else {
                IPAddress.GATEWAY_IP = gatewayIP;
                localLogin();
            }
        } else {
            localLogin();
        }
    }

    /**
     * Handles the final login attempt; unlike the local callback there is no further fallback, and
     * each failure code only maps to a toast.
     */
    private MessageCallBack remoteLoginCallBack = new MessageCallBack() {
        @Override
        public void result(final MessageResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String code = result.getCode();
                    if (result.isFlag() && (MessageResult.SUCCESS.equals(code))) {
                        goMainActivity();
                    } else if (code.equals("1111")) {
                        PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
                        // For "1111" the message depends on the current property entity: with none
                        // or a primary one the raw code and description are shown, otherwise a
                        // wait-for-approval hint.
                        if (currentEntity == null || currentEntity.isPrimary()) {
                            ToastUtil.showToast(getApplicationContext(), "登录：" + result.getCode() + ", " + result.getDesc());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), "请等待主账号审核");
                        }
                    } else if (code.equals("2000")) {
                        ToastUtil.showToast(getApplicationContext(), "请先用手机激活系统后使用");
                    } else if (code.equals("0001")) {
                        ToastUtil.showToast(getApplicationContext(), "用户名或密码错误");
                    } else if (code.equals(MessageResult.FAIL)) {
                        // MessageResult.FAIL is reported as a network failure rather than a login
                        // error.
                        ToastUtil.showToast(getApplicationContext(), "网络连接失败，请检查网络");
                    } else {
                        String tips = "登录失败：" + result.getCode() + "," + result.getDesc();
                        ToastUtil.showToast(getApplicationContext(), tips);
                    }
                }
            });
        }
    };

    private void remoteLogin() {
        // Mode and credentials are stored in SWRequestData first, and the property list is cleared
        // so it is rebuilt by initPropertyList for this user.
        currentMode = PropertyInfoEntity.Type.RemoteType;
        SWRequestData.setUseMode(currentMode);
        SWRequestData.setUserName(userName);
        SWRequestData.setPwd(pwd);
        SWRequestData.setRemoteIpPort("gateway.example:8090/homenet");
        ToastUtil.showToast(getApplicationContext(), "远程登录模式");
        SWRequestData.clearPropertyList();
        GetPropertyListService.initPropertyList("gateway.example:8090/homenet", userName, pwd, remoteLoginCallBack);
    }

    private void localLogin() {
        currentMode = PropertyInfoEntity.Type.LocalType;
        SWRequestData.setUseMode(currentMode);
        ToastUtil.showToast(getApplicationContext(), "本地登录模式");
        String ip = IPAddress.GATEWAY_IP;
        // LOCAL_PORT must hold a decimal integer; parseInt throws NumberFormatException otherwise.
        int devport = Integer.parseInt(IPAddress.LOCAL_PORT);
        // Clearing first leaves the entity added below as the only entry in the property list.
        SWRequestData.clearPropertyList();
        SWRequestData.setRemoteIpPort("gateway.example:8090/homenet");
        PropertyInfoEntity propertyInfoEntity = new PropertyInfoEntity("在家里", "00000", ip, devport, PropertyInfoEntity.Type.LocalType);
        SWRequestData.propertyInfoEntities.add(propertyInfoEntity);
        SWRequestData.setUserName(userName);
        SWRequestData.setPwd(pwd);
        PropertyInfoEntity currentEntity = SWRequestData.getCurrentPropertyInfoEntity();
        // The config request uses the credentials just stored in SWRequestData, which are the same
        // values as userName and pwd.
        RequestControlConfigeDataService.initConfigeData(currentEntity, SWRequestData.getUserName(), SWRequestData.getPwd(), localLoginCallBack);
    }

    private void goMainActivity() {
        // Credentials are saved only on success, so init pre-fills only values that have logged in
        // before.
        SPFUtil.putString(getApplicationContext(), "userName", userName);
        SPFUtil.putString(getApplicationContext(), "pwd", pwd);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the login screen, so back from MainActivity does not return here.
        finish();
    }

    private void autoLogin() {
        // Both threads stop on the shared static autoLogin flag; the receiver is started first.
        recBroadcastThread = new Thread(new RecBroadcastRunnable(), "recBroadcast");
        recBroadcastThread.start();
        sendBroadcastThread = new Thread(new SendGetIPCmdRunnable(), "sendBroadcast");
        sendBroadcastThread.start();
    }

    /**
     * Cleared by onPause, by the sender after five broadcasts, or by the receiver on the first
     * gateway reply. Being static, it stays false for any later LoginActivity in the same process.
     */
    private static boolean autoLogin = true;

    @Override
    protected void onPause() {
        // Clearing the flag ends both loops at their next check; the interrupts are made in
        // addition.
        autoLogin = false;
        if (sendBroadcastThread != null && sendBroadcastThread.isAlive()) {
            sendBroadcastThread.interrupt();
            LogUtil.e("打断发送线程");
        }
        if (recBroadcastThread != null && recBroadcastThread.isAlive()) {
            recBroadcastThread.interrupt();
            LogUtil.e("打断接收线程");

        }
        super.onPause();
    }

    /**
     * Lets only the first matching reply set the gateway IP.
     */
    boolean flag = true;

    class RecBroadcastRunnable implements Runnable {
        @Override
        public void run() {
            DatagramPacket recPacket = null;
            DatagramSocket recSocket;
            byte[] recMes = new byte[1024];
            recPacket = new DatagramPacket(recMes, recMes.length);
            try {
                // Created unbound so that reuse-address and broadcast are set before bind.
                recSocket = new DatagramSocket(null);
                recSocket.setReuseAddress(true);
                recSocket.setBroadcast(true);
                recSocket.bind(new InetSocketAddress(BCAST_PORT));
                System.out.println("-----------Server start-----------");

                Message msg = mHandler.obtainMessage();
                msg.obj = "接收服务启动完成";
                mHandler.sendMessage(msg);
                while (autoLogin) {
                    // Blocks until a datagram arrives, so the loop re-checks autoLogin only after
                    // each received packet.
                    recSocket.receive(recPacket);
                    // Decoded with the platform default charset; a datagram over 1024 bytes is
                    // truncated to the buffer.
                    String data = new String(recPacket.getData(), 0, recPacket.getLength());

                    LogUtil.e("接收到总控发回的消息：" + data);

                    String gatewayAnswer = "solsato.cm.controller";
                    // A reply counts as the gateway when it contains this marker anywhere.
                    if (flag && data.contains(gatewayAnswer)) {
                        flag = false;
                        autoLogin = false;
                        // InetAddress.toString gives "hostname/address"; with no hostname resolved
                        // it starts with "/", which substring(1) drops.
                        String ip = recPacket.getAddress().toString().substring(1);
                        IPAddress.GATEWAY_IP = ip;
                        LogUtil.e("网关IP： " + ip);
                        Thread.currentThread().interrupt();
                    }
                }

            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by both threads: the receiver binds to it and the sender broadcasts to it.
     */
    private static final int BCAST_PORT = 21212;
    int sendBroadcastCount = 0;

    class SendGetIPCmdRunnable implements Runnable {
        @Override
        public void run() {
            DatagramPacket packet;
            DatagramSocket sendSocket = null;
            // The limited-broadcast address reaches every host on the local network segment.
            String ip = "255.255.255.255";
            String msg = "solsato.cm.m.android";
            // Each round sends once, sleeps 3 s, then 0.5 s. Example: the fifth send sets the
            // count to 5, and after its 3 s sleep autoLogin is cleared, so the loop ends after
            // about 5 × 3.5 = 17.5 s.
            while (autoLogin) {
                byte[] data = msg.getBytes();
                InetAddress address = null;
                try {
                    address = InetAddress.getByName(ip);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                packet = new DatagramPacket(data, data.length, address, BCAST_PORT);
                try {
                    // A new socket is opened for every send and closed at the end of the round.
                    sendSocket = new DatagramSocket();
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                try {
                    sendSocket.send(packet);
                    sendBroadcastCount++;
                    Thread.currentThread().sleep(3000);
                    if (sendBroadcastCount >= 5) {
                        autoLogin = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendSocket.close();
                try {
                    Thread.currentThread().sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
