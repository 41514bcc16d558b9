/*
 * Fetches power-meter records for one device over today or the current month, adds up their used
 * kWh by hour or by day, and posts the series, today's energy and today's cost as a
 * QueryEnergyEvent. The call returns at once; the work runs in the PowerMeterService callback. On
 * a failure code or an unexpected result, a FAIL event with null data is posted instead.
 */
package cn.com.solsato.smarthometv.util;

import cn.com.solsato.smarthometv.event.QueryEnergyEvent;

import com.service.PowerMeterService;
import com.sw.luupdevice.PowerMeterData;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LineChartDataUtil;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;

/**
工具类：请求能耗数据
*/
public class QueryEnergyUtil {

	/**
	 * 电价（元/千瓦时）。今日电费 = 今日用电量（千瓦时） × 电价
	 */
	public final static float ELECTRICITY_TARIFF = 0.56f;

	/**
	 * 按天查询时X轴的标签：0到23时
	 */
	public static String[] time = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
			"14", "15", "16", "17", "18", "19", "20", "21", "22", "23" };

	/**
	 * 按月查询时X轴的标签：1到31号
	 */
	public static String[] days = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
			"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };

	/**
	 * 查询能耗数据，结果以QueryEnergyEvent发出
	 * @param devId 能耗设备ID
	 * @param type 0 当天每小时的用电（瓦） 1 当月每天的用电（千瓦）
	 */
	public static void queryEnergy(String devId, final int type) {
		// Read once, so the month start and the filter for today's total use the same date.
		final String today = TimeUtil.getTodayDate();
		String beginTime;
		if (type == 0) {
			beginTime = TimeUtil.getTimeByType(TimeUtil.BEGIN_TIME);
		} else {
			// Replaces the last two characters of today, taken as the day, with "01 00"; for a
			// yyyy-MM-dd date this gives yyyy-MM-01 00.
			beginTime = today.substring(0, today.length() - 2) + "01 00";//当月1号
		}
		String endTime = TimeUtil.getTimeByType(TimeUtil.END_TIME);
		// Times are "yyyy-MM-dd HH"; the space goes out as "%20", as in EnvironmentDataQueryUtil.
		// Data type "5" asks for hours (as LineChartDataUtil asks for a day), "2" for days.
		Map<String, String> queryData = LineChartDataUtil.getQueryData(type == 0 ? "5" : "2", Integer.parseInt(devId), "",
				beginTime.replace(" ", "%20"), endTime.replace(" ", "%20"));

		PowerMeterService.getPowerMeterList(queryData, new MessageCallBack() {
			public void result(MessageResult messageResult) {
				if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS) && messageResult instanceof MessageResultObject) {
					List<PowerMeterData> sourceDatas = (List<PowerMeterData>) ((MessageResultObject) messageResult).getReturnObject();
					// One slot per hour so far today, or per day so far this month (day 1 in slot
					// 0). Each slot sums the used kWh of the records whose createTime
					// ("yyyy-MM-dd HH:mm:ss") falls in it.
					Float[] datas = new Float[type == 0 ? TimeUtil.getCurrentHour() + 1 : TimeUtil.getTodayDay()];
					// Slots start at 0 rather than null, so the sums below can add to them and
					// empty slots still plot.
					for (int i = 0; i < datas.length; i++) {
						datas[i] = 0f;
					}
					float todayKwh = 0f;
					for (PowerMeterData powerMeterData : sourceDatas) {
						String createTime = powerMeterData.getCreateTime();
						float usedKwh = powerMeterData.getUsedKwh();
						// The hour is characters 11 and 12 of createTime, e.g. "…14:05:00" goes to
						// slot 14; in month mode day 3 goes to slot 2.
						int index = type == 0 ? Integer.parseInt(createTime.substring(11, 13)) : TimeUtil.getDay(createTime) - 1;
						// Records beyond the last slot, later than the current hour or day, are
						// left out of the series.
						if (index < datas.length) {
							datas[index] += usedKwh;
						}
						// Today's total counts every record dated today in either mode, so in
						// month mode it equals the last slot.
						if (createTime.startsWith(today)) {
							todayKwh += usedKwh;
						}
					}
					for (int i = 0; i < datas.length; i++) {
						// 按天：千瓦时换算成瓦时；按月：千瓦时。保留两位小数
						datas[i] = LineChartDataUtil.handleFloat(type == 0 ? datas[i] * 1000 : datas[i]);
					}
					String todayEnergy = LineChartDataUtil.handleFloat(todayKwh) + "";
					// Cost is today's kWh × 0.56; e.g. 2.5 kWh gives 1.4.
					String todayPrice = LineChartDataUtil.handleFloat(todayKwh * ELECTRICITY_TARIFF) + "";
					EventBus.getDefault().post(new QueryEnergyEvent(QueryEnergyEvent.SUCCESS, datas, type, todayPrice, todayEnergy));
					LogUtil.e("QueryEnergyUtil-queryEnergy()-result: 查询能耗数据成功, type: " + type + ", 今日用电: " + todayEnergy);
				} else {
					// Posted when the code is not SUCCESS or the result does not carry the list;
					// data and both totals are null.
					EventBus.getDefault().post(new QueryEnergyEvent(QueryEnergyEvent.FAIL, null, type, null, null));
					LogUtil.e("QueryEnergyUtil-queryEnergy()-result: 查询能耗数据失败---" + messageResult.getDesc());
				}
			}
		});
	}
}
