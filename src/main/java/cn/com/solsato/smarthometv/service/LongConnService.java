package cn.com.solsato.smarthometv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.CRUDEvent;
import cn.com.solsato.smarthometv.event.StopLongConnEvent;
import cn.com.solsato.smarthometv.event.UpdateDCRUIEvent;
import cn.com.solsato.smarthometv.event.UpdateDevicesUIEvent;
import cn.com.solsato.smarthometv.event.UpdateHomeSceneUIEvent;
import cn.com.solsato.smarthometv.event.UpdateMainUIEvent;
import cn.com.solsato.smarthometv.event.UpdateRoomUIEvent;
import cn.com.solsato.smarthometv.event.UpdateSceneTimerUIEvent;
import cn.com.solsato.smarthometv.event.UpdateSceneUIEvent;

import com.service.ReceiveDeviceStatusService;
import com.service.RequestControlConfigeDataService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;
import com.solsato.smarthome.event.HeartbeatEvent;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;

import de.greenrobot.event.EventBus;

import pub.functions.StrFuncs;
import pub.net.MessageResult;

/**
 * RequestControlConfigeDataService 用作初始化数据得到数据模型
 * ReceiveDeviceStatusService 里面是一个线程RunThread的长连接函数
 * 
 * 本类主要是用来管理 RunThread线程，同时在长连接回调里面发现数据模型改变 或者网络 故障 重新 RequestControlConfigeDataService 初始化数据
 * 
 * */

public class LongConnService extends Service {
	/**
	 * Static flags set outside this service and read once by the next "modelModified" callback,
	 * which clears whichever one it reported.
	 */
	public static  boolean  isAddScene=false;//刚添加场景就支持到位
	public static boolean isDelScene=false;
	private boolean newFlag=true;
	private int connectCount;
	// A reload runs from initRequestData until initUI reports success; a failed one keeps its retry pending.
	private volatile boolean reloading;
	private boolean destroyed;

	@Override
	public IBinder onBind(Intent intent) {
		throw null;
	}

	// 长连接服务
	private volatile ReceiveDeviceStatusService.RunThread runThread;
	private Handler handler=new Handler();
	private long heartbeatRecTime;//最近一次心跳的时间
	public void onEventMainThread(HeartbeatEvent event){//收到心跳包，更新时间，用以监控心跳，重建 长连接
		LogUtil.e("LongConnService-onEventMainThread()-收到心跳包，更新收到时间");
		heartbeatRecTime=SystemClock.elapsedRealtime();
	}
	private Runnable checkHeartbeatRunnable=new Runnable() {
		@Override
		public void run() {
			LogUtil.e("LongConnService-checkHeartbeatRunnable-run()-判断收到心跳的时间与现在的间隔");
			// heartbeatRecTime starts at 0 and elapsedRealtime counts from boot, so before the
			// first heartbeat this check triggers a reconnect unless a reload is pending.
			if(!reloading && (SystemClock.elapsedRealtime()-heartbeatRecTime)>10*1000){//超过10秒没收到心跳就表明 是网络模块太久 没回复消息，需要 重建长连接
				LogUtil.e("LongConnService-checkHeartbeatRunnable-run()-超过10秒没有收到心跳，重新建立长连接");
				reConnect();
			}
			// Re-posts itself so the check repeats every 6 seconds until onDestroy removes it.
			// With a 10 second limit, a silence is noticed 10 to 16 seconds after the last
			// heartbeat. While a reload or its retry is pending the check starts no other.
			handler.postDelayed(checkHeartbeatRunnable, 1000*6);//六秒检查一次心跳
		}
	};
	@Override
	public void onCreate() {
		super.onCreate();
		// Registration is what routes HeartbeatEvent and StopLongConnEvent to the
		// onEventMainThread handlers on the main thread.
		EventBus.getDefault().register(this);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		initRequestData();//第一次进,登录时加载数据
		LogUtil.e("请求网络");
		// The first check waits 30 seconds so the initial data load and the thread start have time
		// to produce a heartbeat.
		handler.postDelayed(checkHeartbeatRunnable, 1000*30);//30秒后开始检查心跳
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		// Unregister, stop the long connection, keep a reload still under way from starting another
		// and drop the pending heartbeat checks and retries so nothing calls into the service after
		// it is destroyed.
		EventBus.getDefault().unregister(this);
		synchronized (initUI) {
			destroyed = true;
			stopReceiveStatus();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	public void onEventMainThread(StopLongConnEvent event) {
		stopReceiveStatus();
		LogUtil.e("LongConnService--onEventMainThread--关闭长连接！");
	}
	/**
	 * 用以联网加载数据
	 * */
	private void initRequestData() {
		reloading = true;
		PropertyInfoEntity currentEntity = SWRequestData
				.getCurrentPropertyInfoEntity();
		RequestControlConfigeDataService.initConfigeData(currentEntity,
				SWRequestData.getUserName(), SWRequestData.getPwd(), initUI);
	}
	/**
	 * initRequestData()联网后的回调,数据初始化回调
	 * */
	private MessageCallBack initUI = new MessageCallBack() {
		// Synchronized, so of two reloads that succeed together the later one stops the earlier one's thread.
		public synchronized void result(MessageResult messageResult) {
			if (destroyed) {
				return;
			}
			LogUtil.e("LongConnService--initUI--reuslt()--回调了！");
			LogUtil.e("LongConnService--initUI--reuslt()--code: "+messageResult.getCode());
			
			if (messageResult.isFlag()
					&& StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {
				LogUtil.e("LongConnService--initUI--reuslt()--初次网络返回成功");
				reloading = false;
				connectCount = 0;
				upDateUI();
				//开启线程
				stopReceiveStatus();
				runThread = new ReceiveDeviceStatusService.RunThread(SWRequestData.getUserName(), SWRequestData.getPwd(), 
						longConnCallback);
				runThread.start();
				LogUtil.e("启动循环更新");
			} else {
				Log.e("fiend", "网络返回失败。。。");
				// Posted through handler so the toast is shown on the thread that created the
				// service, whichever thread delivers this callback.
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(getApplicationContext(),"网络不给力，正在重新连接");
					}
				});
				// connectCount counts the failures since the last success. The wait is the larger of
				// connectCount*2000 ms and 60 s: failures 1 to 30 wait 60 s, and the 31st waits 62 s.
				connectCount++;
				int delayTime=connectCount*2000;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						LogUtil.e("重新请求网络 ！！！！！！！");
						reConnect();
					}
				}, delayTime>60*1000?delayTime:60*1000);
			}
		}



	};
	/**
	 * 更改数据的 回调
	 * */
	private MessageCallBack longConnCallback = new MessageCallBack() {
		// Null results and codes not listed below are ignored.
		public void result(MessageResult messageResult) {
			if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(), "0002")) {// 状态返回
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.GETWAY_OFFLINE));
			} else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {// 网络
				LogUtil.e("MainActivity-updateUI()"+"状态有改变，回调了: "+messageResult.getDesc());
				upDateUI();
			} else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(), "6789")) {// 网络数据错误回调callBack
				// 内部报错
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_ADD_CLICK_AGAIN));
			} else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(), "1122")) {// 网络数据错误回调callBack 
				// 内部报错
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_ADD_SUCCESS));
				// This internal error code reloads all data, which restarts the long connection.
				reConnect();
			} else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"addTimeOut")) {// 添加设备超时
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_ADD_TIMEOUT));
			}else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"modifySuccess")) {// 更改数据模型
				LogUtil.e("LongConnService.java-longConnCallback()-数据模型改变");

				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_MODIFY_SUCCESS));
				reConnect();
			}else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"modelModified")) {// 更改数据模型
				// isAddScene is checked first, so if both flags are set only the add is reported
				// and isDelScene waits for the next modelModified.
				if(isAddScene){
					LogUtil.e("LongConnService-callback-modelModified-添加场景");
					EventBus.getDefault().post(new CRUDEvent(CRUDEvent.SCENE_ADD_SUCCESS));
					isAddScene=false;
				}else if(isDelScene){
					EventBus.getDefault().post(new CRUDEvent(CRUDEvent.SCENE_DEL_SUCCESS));
					isDelScene=false;
				}
				// reConnect only starts the reload. upDateUI runs on the old data now, and initUI
				// refreshes the page again once the reload succeeds.
				reConnect();
				upDateUI();
			}else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"delSuccess")) {// 删除设备成功
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_DEL_SUCCESS));
				reConnect();
			}else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"delTimeOut")) {// 删除设备超时
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_DEL_TIMEOUT));
			}else if (messageResult != null
					&& StrFuncs.compareAandB(messageResult.getCode(),	"addDevFailed")) {// 添加设备失败
				EventBus.getDefault().post(new CRUDEvent(CRUDEvent.DEV_ADD_FAILUE));
				
			}
		}
	};
	
	/**
	 * 按当前页面发送刷新界面的事件
	 * */
	private void upDateUI() {
		// Only tabs 0, 1, 2, 9, 11, 12 and 13 get a refresh event. Any other tab value posts
		// nothing.
		switch (MainActivity.currentTab) {
			case TabIndex.HOME:
				EventBus.getDefault().post(new UpdateMainUIEvent());
				break;

			case TabIndex.DEVICES:
				EventBus.getDefault().post(new UpdateDevicesUIEvent());
				break;

			case TabIndex.SCENE:
				EventBus.getDefault().post(new UpdateSceneUIEvent());
				break;

			case TabIndex.LIST_DCR:
				EventBus.getDefault().post(new UpdateDCRUIEvent());
				break;
				
			case TabIndex.SCENE_TIMER:
				EventBus.getDefault().post(new UpdateSceneTimerUIEvent());
				break;
				
			case TabIndex.HOME_SCENE:
				EventBus.getDefault().post(new UpdateHomeSceneUIEvent());
				break;
			case TabIndex.ROOM:
				EventBus.getDefault().post(new UpdateRoomUIEvent());
				break;
		default:
			break;
		}
	
	}
	
	/**
	 * Stops the running thread but keeps the reference. A new thread replaces it only when the
	 * reload succeeds.
	 */
	private void reConnect() {
		LogUtil.e("LongConnService-reConnect()");
		if (runThread != null) {
			runThread.stopRun();
		}
		initRequestData();
	}

	/**
	 * Clearing the reference keeps a later reConnect from stopping the same thread twice.
	 */
	private void stopReceiveStatus() {
		if (runThread != null) {
			runThread.stopRun();
			runThread = null;
		}
	}


	
}
