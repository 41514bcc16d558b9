/*
 * Keeps a long-lived socket to the gateway open after login and turns each package the gateway
 * pushes into UI callbacks and EventBus events. createDeviceStatusService builds a login package,
 * either local or remote with the gateway code as pid, and the constructor connects with it.
 * dealOperation records whether the login reply body was 0000 and keeps the channel only in that
 * case. RunThread polls getResult and, while the code is SUCCESS, calls readData in a loop;
 * readData reads one framed package, answers heartbeats and dispatches the body by substring and
 * by service type. A failed read or a failed login closes the channel, and RunThread then reports
 * once and stops.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.beldelor.SlipBytesPackage;
import com.service.handler.HomeInfoPull;
import com.service.handler.StatusDataUpdateHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.event.HeartbeatEvent;
import com.solsato.smarthome.event.HomeInfoEvent;
import com.solsato.smarthome.event.OpenCameraEvent;
import com.solsato.smarthome.po.NotifyInfo;
import com.solsato.smarthome.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import pub.functions.StrFuncs;
import pub.net.InputStreamHelper;
import pub.net.MessageResult;
import pub.net.XmlHelper;

public class ReceiveDeviceStatusService extends BaseSocketService {
    /**
     * Callback for results meant for the UI; readData guards most of its calls with a null check.
     */
    private MessageCallBack updateUI;

    /**
     * Set only when the login reply succeeds, so readData, sendHeartbeat and closeChannel work on
     * the logged-in connection; closeChannel does nothing while it is null.
     */
    private Channel channel ;

    /**
     * Supplies ip and port to connect, and is handed to StatusDataUpdateHandler when a status
     * update is parsed.
     */
    private PropertyInfoEntity propertyInfoEntity;

    /**
     * Handles the login reply. A body other than 0000 becomes the result code with flag still
     * true, and the channel is closed; RunThread then sees a code other than SUCCESS and maps 0001
     * and 0002 to its own messages. A body of 0000 stores the channel and sets the SUCCESS code
     * that starts the read loop.
     */
    @Override
    public void dealOperation(Channel channel,SlipBytesPackage slipBytesPackage){

        String body = slipBytesPackage.getBody();
        if(!StrFuncs.compareAandB("0000", body)) {
            setResult( new MessageResult(true,"失败",body));
            System.out.println("code="+this.getResult().getCode()+" desc="+this.getResult().getDesc());
            String code = this.getResult().getCode();
            String desc = this.getResult().getDesc();
            LogUtil.e("code="+code+", desc="+desc);

            // Rebuilt from its own desc and code, so the failing body stays as the code for
            // RunThread to compare.
            setResult(new MessageResult(true,desc,code));
            channel.close();
        }else{
            this.channel =channel;
            setResult( new MessageResult(true,"成功",MessageResult.SUCCESS));
        }
    }


    /**
     * Fields are assigned before connect, so they are already in place for whatever connect sets
     * off; createDeviceStatusService passes a timeout of 60000.
     */
    public ReceiveDeviceStatusService(PropertyInfoEntity propertyInfoEntity,Long timeout,ComponentBytesPackage componentBytesPackage,MessageCallBack updateUI){
        this.propertyInfoEntity=propertyInfoEntity;
        this.updateUI=updateUI;
        connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), timeout, componentBytesPackage);
    }

    /**
     * 关闭连接
     */

    public void closeChannel(){
        if(channel!=null){
            channel.close();
        }
    }

    /**
     * Answers a gateway heartbeat on the same channel; readData calls it only after a body of
     * exactly h.
     */
    private void sendHeartbeat(){
        write(channel, createHeartbeatPackage());
    }

    /**
     * 读取数据
     */
    public boolean readData(){
        // Reads exactly one package per call and returns true once it is handled. Any exception,
        // including a failed read, sets the -1111 result, closes the channel and returns false,
        // which makes RunThread leave its read loop.
        try {
            // The 8-byte header is read first, and NumberFuncs.toInt turns it into the total
            // package length, header included.
            byte []headBs=  InputStreamHelper.read(channel.getInput(), 8);
            int packageLength=NumberFuncs.toInt(headBs);
            //第一步：判断是否出错

            int bodyLength=packageLength-8;

            // A length under 8 cannot even hold the header: a decoded length of 5 gives bodyLength
            // -3 and is treated like a timeout. A length of exactly 8 reads an empty body.
            if(bodyLength<0){
                setResult(new MessageResult(false, "网络超时", "-1111"));
                closeChannel();
                return false;
            }

            //第二步：获取返回信息
            byte []bs= InputStreamHelper.read(channel.getInput(), bodyLength);
            // Header and body are joined again because SlipBytesPackage parses a whole package,
            // header included.
            ByteArrayOutputStream byteArrStream = new ByteArrayOutputStream();
            byteArrStream.write(headBs, 0, headBs.length);
            byteArrStream.write(bs, 0, bs.length);


            SlipBytesPackage packageData=new SlipBytesPackage(byteArrStream.toByteArray());
            String strBody=packageData.getBody();

            // A body of exactly h is a heartbeat: it is announced on the EventBus and answered
            // with a heartbeat package.
            if(StrFuncs.compareAandB("h", strBody)){//心跳包
                EventBus.getDefault().post(new HeartbeatEvent());
                LogUtil.e("接收到心跳包： " + strBody);
                sendHeartbeat();
            }else{
                EventBus eventBus=EventBus.getDefault();
                // Every other package also posts a HeartbeatEvent before it is dispatched.
                eventBus.post(new HeartbeatEvent());
                //不是心跳包
                if (strBody.contains("music.device.on")) {
                    updateUI.result(new MessageResult(true, "播放背景音乐", "openMusic"));
                    LogUtil.e("播放背景音乐----------------------------------------------------------------");
                } else if (strBody.contains("music.device.off")) {
                    updateUI.result(new MessageResult(true, "关闭背景音乐", "closeMusic"));
                    LogUtil.e("关闭背景音乐----------------------------------------------------------------");
                } else if (strBody.contains("music.device.cut")) {
                    updateUI.result(new MessageResult(true, strBody, "cutMusic"));
                    LogUtil.e("切换歌曲----------------------------------------------------------------");
                }
                LogUtil.e("不是心跳包： " + strBody);
                // A body containing <MSES> is parsed into notify entries and posted as a
                // HomeInfoEvent with type 1.
                if(strBody.contains("<MSES>")){
                    HomeInfoPull handler = new HomeInfoPull();

                    handler.parse(strBody);
                    ArrayList<NotifyInfo> listNotifyInfo = handler.getListNotifyInfo();

                    HomeInfoEvent homeInfoEvent = new HomeInfoEvent(1,listNotifyInfo);
                    EventBus.getDefault().post(homeInfoEvent);
                }
                if(strBody.contains("device_camera_open")){
                    EventBus.getDefault().post(new OpenCameraEvent());

                }

                if(strBody.contains("model.modified")) {//数据模型有改变
                    MessageResult messageResult = new MessageResult(true, "数据模型改变", "modelModified");
                    messageResult.setResult(strBody);
                    if (updateUI != null) {
                        updateUI.result(messageResult);
                    }
                }


                //第三步：判断服务端数据
                if(packageData.getTypeOfService() == TypeOfServiceEmun.DeviceStatusUpdate.serviceId()) {//状态更新

                    // Within a status update the first matching substring wins, so order matters:
                    // a body holding both device.add.start and device.add.succes reports only the
                    // start. The succes patterns also match bodies that contain success.
                    LogUtil.e("状态有改变");
                    if(strBody.contains("device.add.start")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"请再按一下设备","6789");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.add.succes")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"添加成功","1122");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.add.timeout")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"添加超时","addTimeOut");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.del.succes")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"删除成功","delSuccess");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.del.timeout")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"删除超时","delTimeOut");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.add.failed")){
                        LogUtil.e("服务ID33： " + strBody);
                        MessageResult messageResult=new MessageResult(true,"添加失败","addDevFailed");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else if(strBody.contains("device.modify.succes")){
                        MessageResult messageResult=new MessageResult(true,"修改成功","modifySuccess");
                        messageResult.setResult(strBody);
                        if(updateUI!=null)updateUI.result(messageResult);
                    }else{
                        // Any other status update is parsed as XML by a handler bound to
                        // propertyInfoEntity, and the UI hears of it only when readXml returns
                        // true.
                        StatusDataUpdateHandler  statusDataUpdateHandler= new StatusDataUpdateHandler(propertyInfoEntity);
                        if(XmlHelper.readXml(strBody, statusDataUpdateHandler)){
                            if(updateUI!=null)updateUI.result(new MessageResult(true,"状态改变",MessageResult.SUCCESS));
                        };
                    }
                }else if(packageData.getTypeOfService() == TypeOfServiceEmun.GetWanUserNumber.serviceId()){//用户更改

                    //更新当前用户数量
                    MessageResult messageResult=new MessageResult(true,"更新当前用户数","userNO");
                    // For a user-count change the raw body is passed to the UI as the result, with
                    // code userNO.
                    messageResult.setResult(strBody);
                    if(updateUI!=null)updateUI.result(messageResult);
                }
            }
        } catch (Exception e) {
            // Same outcome as a bad length: code -1111, channel closed, loop ended.
            e.printStackTrace();
            setResult(new MessageResult(false, "网络超时", "-1111"));
            closeChannel();
            return false;
        }
        // Reached for every handled package, including heartbeats and bodies that no branch
        // matched.
        return true;
    }

    /**
     * 心跳数据打包
     */
    private static ComponentBytesPackage createHeartbeatPackage(){
        ComponentBytesPackage componentBytesPackage;
        // The body is the same single byte in both modes. Only the third constructor argument
        // differs, 17 in local mode and 5 otherwise, and the current time is the last argument.
        if(SWRequestData.getUseMode() == PropertyInfoEntity.Type.LocalType){
            componentBytesPackage = new ComponentBytesPackage(new byte[]{104}, 4, 17, System.currentTimeMillis());
        }else{
            componentBytesPackage = new ComponentBytesPackage(new byte[]{104}, 4, 5, System.currentTimeMillis());
        }
        return componentBytesPackage;
    }

    /**
     * Local login: wraps the getXml body in a package addressed to LocalLoginControl.
     */
    private static ComponentBytesPackage createComponentBytesPackage(String userName, String password) {
        String body = getXml(userName, password);
        //打包登陆用户的信息
        return new ComponentBytesPackage(body, 4, TypeOfServiceEmun.LocalLoginControl.serviceId(), System.currentTimeMillis());
    }


    /**
     * Owns one service and its read loop. u and pwd are kept so that the service is created inside
     * run, on this thread rather than the caller's.
     */
    public static class RunThread extends Thread {

        private String u;
        private String pwd;
        private MessageCallBack updateUI;
        private ReceiveDeviceStatusService service;
        /**
         * True from construction until stopRun; the loop in run checks it before every pass.
         */
        private boolean continueFlag;

        public RunThread(String u,String pwd,MessageCallBack updateUI){
            LogUtil.e("ReceiveDeviceStatusService-RunThread-RunThread()");
            this.u=u;
            this.pwd=pwd;
            this.updateUI=updateUI;
            this.continueFlag=true;
        }

        @Override
        public void run() {
            LogUtil.e("已经开始监听长连接数据");
            // The service is created once per thread, and its constructor connects and sends the
            // login package.
            if(service==null) {
                    service=ReceiveDeviceStatusService.createDeviceStatusService(u,pwd,updateUI);
                LogUtil.e("if(this.service==null){-------------");
            }
            // Holds the last value readData returned; after a failed read, the next pass always
            // takes the failure branch.
            boolean flag=true;
            while (continueFlag) {
                MessageResult messageResult = service.getResult();
                // Reads only while the result is flagged and carries the SUCCESS code; a null
                // result counts as not connected.
                if (flag &&  messageResult !=null && messageResult.isFlag() && StrFuncs.compareAandB(MessageResult.SUCCESS,messageResult.getCode())) {//连接成功
                    flag = service.readData();

                    try {
                        // Short pause between reads.
                        this.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    try {
                        // Waits 5 s before giving up.
                        this.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    // Clears continueFlag, so the loop exits after this single report. It also
                    // closes the channel and interrupts this thread, which does not sleep again
                    // afterwards.
                    stopRun();

                    // 0001 is reported with code -1111, and 0002 keeps the gateway's own desc and
                    // code. Anything else becomes -2222: for example the -1111 left by a failed
                    // read, or a null result.
                    if(messageResult!=null && StrFuncs.compareAandB("0001",messageResult.getCode())){
                        messageResult=new MessageResult(true,"用户名密码不正确","-1111");
                    }else if(messageResult!=null && StrFuncs.compareAandB("0002",messageResult.getCode())){
                        messageResult = new MessageResult(true, messageResult.getDesc(), messageResult.getCode());
                    }else{
                        messageResult=new MessageResult(true,"网络超时,正在重试","-2222");
                    }
                    updateUI.result(messageResult);
                }
            }
        }

        /**
         * Can be called from another thread: clearing the flag ends the loop, closing the channel
         * ends the connection, and the interrupt wakes a sleep so that its catch breaks out.
         */
        public void stopRun(){
            this.continueFlag=false;
            if(this.service!=null)this.service.closeChannel();
            this.interrupt();
        }

        /**
         * False once stopRun has run, whether a caller invoked it or run did so after a failure.
         */
        public boolean isContinueFlag() {
            return continueFlag;
        }
    }

    /**
     * 云平台登陆打包 ComponentBytesPackage
     * @param pid PID
     */
    private static ComponentBytesPackage createComponentBytesPackage(String userName, String password,String pid) {
        // Remote login: the same body as the local one plus the escaped pid, addressed to
        // WanUserLoginProxy.
        String body = getXml(userName, password,pid);
        //打包登陆用户的信息
        return new ComponentBytesPackage(body, 4, TypeOfServiceEmun.WanUserLoginProxy.serviceId(), System.currentTimeMillis());
    }

    /**
     * 本地登陆打包信息
     */
    private static String getXml(String userName, String password) {
        //封装用户登录的信息
        long sy = System.currentTimeMillis();
        // sy is the current time in milliseconds and is sent in clear, while pwd is the MD5 of sy
        // followed by the password, so the hash changes with the time. For example, sy 1000 and
        // password abc hash the string 1000abc, and a null password is concatenated as null.
        MD5 md5 = new MD5();
        String pwd = md5.getMD5ofStr(sy + password);
        StringBuilder body = new StringBuilder();
        // Only the user name is escaped; sy is a number and pwd is the output of getMD5ofStr.
        body.append("<C  u=\"" + escapeXml(userName) + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\"/>");
        return body.toString();
    }

    /**
     * 云平台登陆打包
     * @param pid PID
     */
    private static String getXml(String userName, String password,String pid) {
        //封装用户登录的信息
        long sy = System.currentTimeMillis();
        // Hashed the same way as in the local getXml; pid is escaped like the user name.
        MD5 md5 = new MD5();
        String pwd = md5.getMD5ofStr(sy + password);
        StringBuilder body = new StringBuilder();
        body.append("<C  u=\"" + escapeXml(userName) + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" pid=\"" + escapeXml(pid) + "\"/>");
        return body.toString();
    }

    /**
     * 转义XML属性值中的特殊字符
     */
    private static String escapeXml(String value) {
        // A null value stays null and is then written as null by the string concatenation in
        // getXml.
        if(value==null){
            return null;
        }
        // & is replaced first; if it came later, the &lt; produced for < would become &amp;lt;.
        // Single quotes are left as they are, which the double-quoted attributes allow.
        return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
    }

    /**
     * 重新建立连接
     */
    public static ReceiveDeviceStatusService createDeviceStatusService(String u,String pwd,MessageCallBack updateUI){


        System.out.println("重新建立连接");

        // The gateway is read from SWRequestData at call time, so each reconnect targets whichever
        // entity is current then.
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

        ComponentBytesPackage componentBytesPackage ;
        // Local mode logs in with user name and password only; any other mode adds the gateway's
        // property code as pid.
        if(SWRequestData.getUseMode() == PropertyInfoEntity.Type.LocalType) {

            componentBytesPackage = createComponentBytesPackage(u, pwd);

        }else{

            LogUtil.e("ReceiveDeviceStatusService-createDeviceStatusService-远程，网关ID："+propertyInfoEntity.getPropertyCode());

            componentBytesPackage = createComponentBytesPackage(u, pwd,propertyInfoEntity.getPropertyCode());}

        // The constructor connects right away using the login package built above.
        return new ReceiveDeviceStatusService(propertyInfoEntity, 60000L, componentBytesPackage, updateUI);
    }

}
