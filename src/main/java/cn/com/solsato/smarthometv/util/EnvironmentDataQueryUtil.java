/*
 * Fetches today's hourly or this month's daily CO2 and PM2.5 readings for one device and hands
 * them on over EventBus. Each public method fills a parameter map, passes it to
 * EnviromentLogService.getEnviromentList with an anonymous callback, and returns at once. The
 * callback later sorts the returned EnviromentLog records into a Float array by the hour or day of
 * their createTime. A success code with a MessageResultObject posts an EnvironmentDataEvent with
 * SUCCESS and the array; any other code posts FAIL with null data, and a success without a
 * MessageResultObject posts nothing. Slots with no matching record stay null.
 */
package cn.com.solsato.smarthometv.util;

import cn.com.solsato.smarthometv.event.EnvironmentDataEvent;

import com.service.EnviromentLogService;
import com.sw.uiluupdevice.EnviromentLog;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;

/**
工具类：请求环境监测数据
*/
public class EnvironmentDataQueryUtil {

	/**
	 * 查询CO2当日实时数据
	 * @param devID 设备ID
	 * */
	public static void queryDayCO2Data(int devID){
		// Type is 1 in both daily queries and 2 in both monthly ones; n, rid and rn go out empty,
		// and filed names the column requested.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		map.put("id", devID+"");
		map.put("n", "");
		map.put("rid", "");
		map.put("rn", "");
		map.put("filed", "co2");
		// %20 is a percent-encoded space, so both ends of the range read as date, space, time:
		// from midnight today up to the current time of day.
		map.put("beginTime", TimeUtil.getTodayDate( )+"%2000:00:00");
		map.put("endTime", TimeUtil.getTodayDate( ) + "%20" + TimeUtil.getCurrentHMS());

		EnviromentLogService.getEnviromentList(map, new MessageCallBack() {
			public void result(MessageResult messageResult) {
				// Only the code decides the branch; any code other than SUCCESS posts FAIL.
				if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {// 网络
					if (messageResult instanceof MessageResultObject) {
						List<EnviromentLog> sourceDatas = (List<EnviromentLog>) ((MessageResultObject) messageResult).getReturnObject();
						int len=sourceDatas.size();
						// One slot per hour so far today: at 14:xx there are 15 slots. Each record
						// fills the slot of the hour of its createTime.
						Float[] data=new Float[TimeUtil.getCurrentHour()+1];
						for(int i=0;i<len;i++){
							// Only records whose parameter name is 34 are kept; other parameters
							// in the response are skipped.
							if("34".equals(sourceDatas.get(i).getParamName())){//CO2
								Float co2=sourceDatas.get(i).getParamValue();
								// The H pattern gives the hour from 0 to 23 in the default time
								// zone, used directly as the index; with several records in one
								// hour, the last one in the list wins.
								data[Integer.parseInt(new SimpleDateFormat("H").format(sourceDatas.get(i).getCreateTime()))]=co2;
							}
						}
						
						// The daily and monthly queries post the same event type, so listeners
						// tell CO2 from PM2.5 only by the second argument.
						EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS,EnvironmentDataEvent.CO2,data));
						LogUtil.e("EnvironmentDataQueryUtil-queryDayCO2Data()-result: 查询每天CO2数据成功");
					}
				} else {
					// Failure carries null data rather than an empty array, so a listener has to
					// check the status before reading the data.
					EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL,EnvironmentDataEvent.CO2,null));
					LogUtil.e("EnvironmentDataQueryUtil-queryDayCO2Data()-result: 查询每天CO2数据失败----");
				}
			}

		});

	}
	/**
	 * 查询CO2当月实时数据
	 * @param  devID 设备ID
	 * */
	public static void queryMounthCO2Data(int devID){
		Map<String, String> map = new HashMap<String, String>();
		String today=TimeUtil.getTodayDate();
		map.put("type", "2");
		map.put("id", devID+"");
		map.put("n", "");
		map.put("rid", "");
		map.put("rn", "");
		map.put("filed", "co2");
		// Keeps today's date but replaces its last two characters with 01, so the range runs from
		// midnight on day 1 up to now.
		map.put("beginTime", today.substring(0,today.length()-2)+"01%2000:00:00");//当月1号
		map.put("endTime", TimeUtil.getTodayDate( ) + "%20" + TimeUtil.getCurrentHMS());
		
		EnviromentLogService.getEnviromentList(map, new MessageCallBack() {
			public void result(MessageResult messageResult) {
				if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {// 网络
					if (messageResult instanceof MessageResultObject) {
						List<EnviromentLog> sourceDatas = (List<EnviromentLog>) ((MessageResultObject) messageResult).getReturnObject();
						int len=sourceDatas.size();
						// One slot per day so far this month, so on day 17 there are 17 slots,
						// filled by the day of each record's createTime (day 1 in slot 0).
						Float[] data=new Float[TimeUtil.getTodayDay()];
						for(int i=0;i<len;i++){
							if("34".equals(sourceDatas.get(i).getParamName())){//CO2
								Float co2=sourceDatas.get(i).getParamValue();
								// The d pattern yields 1 to 31, so 1 is subtracted: a reading on
								// day 5 lands in slot 4. A null or non-positive CO2 value is
								// stored as 0 here, while the other three methods store the value
								// as returned.
								data[Integer.parseInt(new SimpleDateFormat("d").format(sourceDatas.get(i).getCreateTime()))-1]=co2!=null&&co2>0?co2:0;
							}
						}
						
						EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS,EnvironmentDataEvent.CO2,data));
						LogUtil.e("EnvironmentDataQueryUtil-queryMounthCO2Data()-result: 查询每月CO2数据成功");
					}
					
				} else {
					EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL,EnvironmentDataEvent.CO2,null));
					LogUtil.e("EnvironmentDataQueryUtil-queryMounthCO2Data()-result: 查询每月CO2数据失败---");
				}
			}

		});
	}
	
	/**
	 * 查询PM2.5当日实时数据
	 * @param devID 设备ID
	 * */
	public static void queryDayPM25Data(int devID){
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		map.put("id", devID+"");
		map.put("n", "");
		map.put("rid", "");
		map.put("rn", "");
		map.put("filed", "pm2_5");
		map.put("beginTime", TimeUtil.getTodayDate( )+"%2000:00:00");
		map.put("endTime", TimeUtil.getTodayDate( ) + "%20" + TimeUtil.getCurrentHMS());
		
		EnviromentLogService.getEnviromentList(map, new MessageCallBack() {
			public void result(MessageResult messageResult) {
				if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {// 网络
					if (messageResult instanceof MessageResultObject) {
						List<EnviromentLog> sourceDatas = (List<EnviromentLog>) ((MessageResultObject) messageResult).getReturnObject();
						int len=sourceDatas.size();
						// Same hourly layout as the daily CO2 query: at 9:xx there are 10 slots,
						// indexed by the hour of createTime.
						Float[] data=new Float[TimeUtil.getCurrentHour()+1];
						for(int i=0;i<len;i++){
							// Only records whose parameter name is 33 are kept.
							if("33".equals(sourceDatas.get(i).getParamName())){//PM2.5
								Float pm25=sourceDatas.get(i).getParamValue();
								// A null reading leaves its slot null, which looks the same as an
								// hour with no record.
								data[Integer.parseInt(new SimpleDateFormat("H").format(sourceDatas.get(i).getCreateTime()))]=pm25;
							}
						}
						
						EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS,EnvironmentDataEvent.PM25,data));
						LogUtil.e("EnvironmentDataQueryUtil-queryDayPM25Data()-result: 查询每天PM25数据成功");
						
					}
				} else {
					EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL,EnvironmentDataEvent.PM25,null));
					LogUtil.e("EnvironmentDataQueryUtil-queryDayPM25Data()-result: 查询每天PM25数据失败---");
				}
			}
		});
	}
	/**
	 * 查询PM2.5当月实时数据
	 * @param devID 设备ID
	 * */
	public static void queryMounthPM25Data(int devID){
		Map<String, String> map = new HashMap<String, String>();
		String today=TimeUtil.getTodayDate();
		map.put("type", "2");
		map.put("id", devID+"");
		map.put("n", "");
		map.put("rid", "");
		map.put("rn", "");
		map.put("filed", "pm2_5");
		map.put("beginTime", today.substring(0,today.length()-2)+"01%2000:00:00");//当月1号
		map.put("endTime", TimeUtil.getTodayDate( ) + "%20" + TimeUtil.getCurrentHMS());
		
		EnviromentLogService.getEnviromentList(map, new MessageCallBack() {
			public void result(MessageResult messageResult) {
				if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)) {// 网络
					if (messageResult instanceof MessageResultObject) {
						List<EnviromentLog> sourceDatas = (List<EnviromentLog>) ((MessageResultObject) messageResult).getReturnObject();
						int len=sourceDatas.size();
						// One slot per day of the month so far, as in the monthly CO2 query.
						Float[] data=new Float[TimeUtil.getTodayDay()];
						for(int i=0;i<len;i++){
							if("33".equals(sourceDatas.get(i).getParamName())){//PM2.5
								Float pm25=sourceDatas.get(i).getParamValue();
								// The value is stored unchanged, so a null reading stays null.
								data[Integer.parseInt(new SimpleDateFormat("d").format(sourceDatas.get(i).getCreateTime()))-1]=pm25;
							}
						}
						
						EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS,EnvironmentDataEvent.PM25,data));
						LogUtil.e("EnvironmentDataQueryUtil-queryMounthPM25Data()-result: 查询每月PM25数据成功");
					}
					
				} else {
					EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL,EnvironmentDataEvent.PM25,null));
					LogUtil.e("EnvironmentDataQueryUtil-queryMounthPM25Data()-result: 查询每月PM25数据失败---");
				}
			}

		});
	}
}
