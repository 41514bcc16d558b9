/*
 * Fetches CO2 and PM2.5 readings for a sensor device of the current property from
 * EnviromentLogService and turns them into Float arrays. Each method finds the device id in
 * SWRequestData's current property, builds a string parameter map, calls getEnviromentList and
 * handles the reply in a MessageCallBack. The Handler overloads place each reading by its
 * timestamp into a fixed 24-slot (hour) or 31-slot (day) array and send it as a Message. The
 * no-argument overloads add beginTime and endTime, size the array to the hours or days elapsed,
 * fill it in list order and post an EnvironmentDataEvent on the default EventBus, including FAIL
 * when the reply code is not success. No state is kept between calls: each call reads the property
 * and the device list again.
 */
package com.solsato.smarthome.util;

import android.os.Handler;
import android.os.Message;

import com.service.EnviromentLogService;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.uiluupdevice.EnviromentLog;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;
import com.solsato.smarthome.constant.HandlerConstant;
import com.solsato.smarthome.event.EnvironmentDataEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;

/**
 * 查询环境因子的工具类
 */
public class EnvironmentDataQueryUtil {
    
    /**
     * 向服务器查询每天的CO2数值，结果通过handler发送
     */
    public static void queryDayCO2Data(String type, final Handler handler) {
        // Without a current property or a device list there is nothing to query, so the method
        // returns and the handler never gets a message.
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查CO2的device id
        int deviceId = 0;
        // Scans every device, so if several have the CO2 type the last one's id is used; if none
        // matches, deviceId stays 0 and the request below still goes out with id "0".
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        
        // No beginTime or endTime is added here, so only the caller's type and the device id shape
        // the request; count, area and field go out as empty strings.
        Map<String, String> queryData = new HashMap<String, String>();
        queryData.put("type", type); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", ""); // 实测值  数据表字段

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                // Only a success code whose result is a MessageResultObject produces a message;
                // any other reply is dropped, so a failed query leaves the handler with nothing.
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        // The returned object is cast unchecked to a List of EnviromentLog; the
                        // element type is only checked when list.get(i) is used as an
                        // EnviromentLog below.
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                        .getReturnObject();

                        // 将查询到的数据按小时放入数组中
                        Float[] CO2Data = new Float[24];
                        // The Float slots start as null, so hours with no row whose param name is
                        // "34" stay null for the receiver.
                        for (int i = 0; i < list.size(); i++) {
                            if ("34".equals(list.get(i).getParamName())) {
                                Float CO2 = list.get(i).getParamValue();
                                Date date = list.get(i).getCreateTime();
                                // Pattern "H" gives the hour 0–23 in the default time zone, which
                                // indexes the 24 slots directly: a row created at 14:05 lands in
                                // CO2Data[14], and a later row for the same hour overwrites an
                                // earlier one.
                                SimpleDateFormat sdf = new SimpleDateFormat("H");
                                String ts = sdf.format(date); 
                                int currentHour = Integer.parseInt(ts);
                                CO2Data[currentHour] = CO2;
                            }
                        }

                        // 将数组数据发送出去
                        Message msg = handler.obtainMessage();
                        // One handler can receive both CO2 and PM2.5 arrays and tells them apart
                        // by what; obj is always a Float[] here.
                        msg.what = HandlerConstant.CO2; // stand for CO2
                        msg.obj = CO2Data;

                        // sendMessage delivers the array on the Handler's own looper thread,
                        // whatever thread runs this callback.
                        handler.sendMessage(msg);
                        LogUtil.e("环境信息，日CO2，发送msg++++++++++++");
                    } 
                }
            }
        });
    }
    

    /**
     * 查询当天从零点到当前时间的CO2数值，结果通过EventBus发送
     */
    public static void queryDayCO2Data() {
        // Returning early here posts no event at all, so subscribers get neither SUCCESS nor FAIL
        // when no property or device list exists.
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查CO2的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        
        Map<String, String> queryData = new HashMap<String, String>();
        // Type "1" and field "co2" are fixed, and the time window below limits the rows to today.
        queryData.put("type", "1"); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", "co2"); // 实测值  数据表字段

        // "%20" 是URL编码的空格
        queryData.put("beginTime", TimeUtil.getTodayDate() + "%20" + "00:00:00");
        // endTime is today's date joined to the current time by the encoded space, so the window
        // runs from midnight to the moment of the call.
        queryData.put("endTime", (TimeUtil.getTodayDate()) + "%20" + TimeUtil.getCurrentHMS());
        
        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                // A non-success code posts FAIL with null data; a success whose result is not a
                // MessageResultObject posts nothing.
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();
                        int dataSentCount = list.size();
                        // One slot per hour so far, the current hour included: if
                        // TimeUtil.getCurrentHour() returns 9, the array has 10 slots for hours 0
                        // to 9.
                        int dataLength = TimeUtil.getCurrentHour() + 1; // 数据的长度
                        // 将查询到的数据放入数组中
                        Float[] CO2Data = new Float[dataLength];
                        // Slot i receives the i-th row of the list whatever its timestamp, and
                        // rows whose param name is not "34" leave their slot null; the list has to
                        // be no longer than dataLength.
                        for (int i = 0; i < dataSentCount; i++) {
                            if ("34".equals(list.get(i).getParamName())) {
                                Float CO2 = list.get(i).getParamValue();
                                CO2Data[i] = CO2;
                            }
                        }
                        // 查询到环境数据以后，发送event消息
                        EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS, EnvironmentDataEvent.CO2, CO2Data));
                        LogUtil.e("EnvironmentDataQueryUtil-queryDayCO2Data()-result: 查询每天CO2数据成功");
                    } 
                } else {
                    EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL, EnvironmentDataEvent.CO2, null));
                    LogUtil.e("EnvironmentDataQueryUtil-queryDayCO2Data()-result: 查询每天CO2数据失败----");
                }
            }
        });
    }

    
    
    /**
     * 向服务器查询每月的CO2数值，结果通过handler发送
     */
    public static void queryMounthCO2Data(String type, final Handler handler) {
        // Same checks and device lookup as the daily Handler overload; the difference is that
        // readings are placed by day of month.
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查CO2的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        
        Map<String, String> queryData = new HashMap<String, String>();
        queryData.put("type", type); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", ""); // 实测值  数据表字段

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                // As in the daily version, a failed reply sends no message to the handler.
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();

                        // 将查询到的数据按日期放入数组中
                        Float[] CO2Data = new Float[31];
                        for (int i = 0; i < list.size(); i++) {
                            if ("34".equals(list.get(i).getParamName())) {
                                Float CO2 = list.get(i).getParamValue();
                                Date date = list.get(i).getCreateTime();
                                // Pattern "dd" gives the day of month as two digits; parseInt
                                // turns "07" into 7, which goes to slot 6, so the 31 slots cover
                                // every possible day and days without rows stay null.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                                String ts = sdf.format(date); 
                                int day = Integer.parseInt(ts);
                                CO2Data[day - 1] = CO2;
                            }
                        }

                        // 将数组数据发送出去
                        Message msg = handler.obtainMessage();
                        // The monthly array uses the same what value as the daily one, so the
                        // receiver tells them apart only by array length (31 against 24).
                        msg.what = HandlerConstant.CO2; // stand for CO2
                        msg.obj = CO2Data;

                        handler.sendMessage(msg);
                        LogUtil.e("环境信息，月CO2，发送msg++++++++++++");
                    } 
                }
            }
        });
    }
    
    /**
     * 查询本月从一号到当前时间的CO2数值，结果通过EventBus发送
     */
    public static void queryMounthCO2Data() {
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查CO2的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        
        Map<String, String> queryData = new HashMap<String, String>();
        String todayDate = TimeUtil.getTodayDate();
        // Type "2" with field "co2" asks for the range set by beginTime and endTime below, from
        // the first of the month until now.
        queryData.put("type", "2"); // 类型  数据表字段  
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", "co2"); // 实测值  数据表字段

        // 开始时间为本月一号零点，去掉日期最后两位换成 "01"
        queryData.put("beginTime", todayDate.substring(0, todayDate.length() - 2) + "01"+ "%2000:00:00");
        // beginTime is built from todayDate by replacing its last two characters with "01", which
        // assumes the date text ends in a two-digit day; "%2000:00:00" is the encoded space "%20"
        // followed by midnight.
        queryData.put("endTime", (TimeUtil.getTodayDate()) + "%20" + TimeUtil.getCurrentHMS());

        
        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                // Success with a MessageResultObject posts SUCCESS with the array; a non-success
                // code posts FAIL with null data; other replies post nothing.
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                        .getReturnObject();

                        // The slot count is TimeUtil.getTodayDay(): if it returns 17 the array has
                        // 17 entries, filled by list position as in the daily EventBus query.
                        int dataSentCount = list.size();
                        // 数据的长度
                        int dataLength = TimeUtil.getTodayDay(); 
                        // 将查询到的数据放入数组中
                        Float[] CO2Data = new Float[dataLength];
                        for (int i = 0; i < dataSentCount; i++) {
                            if ("34".equals(list.get(i).getParamName())) {
                                Float CO2 = list.get(i).getParamValue();
                                // Only this query replaces a missing value with 0f, so matching
                                // slots are never null; !(CO2 > 0) is true for zero, negatives and
                                // NaN, which all become 0f.
                                if(CO2 == null || !(CO2 > 0)) {
                                    CO2 = 0f;
                                }
                                CO2Data[i] = CO2;
                            }
                        }
                        // 查询到环境数据以后，发送event消息
                        EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS, EnvironmentDataEvent.CO2, CO2Data));
                        // The type CO2 matches the daily CO2 event, so subscribers
                        // receive both daily and monthly CO2 arrays under the same pair.
                        LogUtil.e("EnvironmentDataQueryUtil-queryMounthCO2Data()-result: 查询每月CO2数据成功");
                    } 
                } else {
                    EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL, EnvironmentDataEvent.CO2, null));
                    LogUtil.e("EnvironmentDataQueryUtil-queryMounthCO2Data()-result: 查询每月CO2数据失败---");
                }
            }
        });
    }

    
    /**
     * 向服务器查询每年的CO2数值
     */
    public static void queryYearCO2Data(String type, final Handler handler) {
        // Returns early without a property or device list, like the other CO2 queries.
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查CO2的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        
        Map<String, String> queryData = new HashMap<String, String>();
        // The caller's type is passed through unchanged and no time bounds are added.
        queryData.put("type", type); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", ""); // 实测值  数据表字段

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();
                        
                    } 
                }
            }
        });
    }
    
    /**
     * 查询每天的PM2.5数值，结果通过handler发送
     */
    public static void queryDayPM25Data(final Handler handler) {
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查PM2.5的device id
        int deviceId = 0;
        // As with CO2 the last matching device wins, but here a missing PM2.5 device leaves
        // deviceId 0, which ends the call after a log line instead of sending a query.
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        if(deviceId == 0) {
            LogUtil.e("$$$$$$$$$$$$$$$$$$$$$$$没有PM2.5设备");
            return;
        }
        Map<String, String> queryData = new HashMap<String, String>();
        // The type is fixed to "1" here, while the CO2 Handler overloads take it from the caller.
        queryData.put("type", "1"); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", ""); // 实测值  数据表字段

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();

                        // 将查询到的数据按小时放入数组中
                        Float[] PM25Data = new Float[24];
                        for (int i = 0; i < list.size(); i++) {
                            if ("33".equals(list.get(i).getParamName())) {
                                Float PM25 = list.get(i).getParamValue();
                                Date date = list.get(i).getCreateTime();
                                // Same hourly placement as the CO2 version, keyed on param name
                                // "33": a row created at 08:40 goes to PM25Data[8], and later rows
                                // for the same hour overwrite it.
                                SimpleDateFormat sdf = new SimpleDateFormat("H");
                                String ts = sdf.format(date); 
                                int currentHour = Integer.parseInt(ts);
                                PM25Data[currentHour] = PM25;
                            }
                        }

                        // 将数组数据发送出去
                        Message msg = handler.obtainMessage();
                        // HandlerConstant.PM25 lets the receiver separate this array from the CO2
                        // one sent through the same handler.
                        msg.what = HandlerConstant.PM25; // stand for PM2.5
                        msg.obj = PM25Data;

                        handler.sendMessage(msg);
                        LogUtil.e("环境信息，日PM2.5，发送msg++++++++++++");
                    } 
                }
            }
        });
    } 

    /**
     * 查询当天从零点到当前时间的PM2.5数值，结果通过EventBus发送
     */
    public static void queryDayPM25Data() {
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;

        // 查PM2.5的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        // Returning here posts no event, so a subscriber waiting for PM2.5 gets neither SUCCESS
        // nor FAIL when no such device exists.
        if(deviceId == 0) {
            LogUtil.e("$$$$$$$$$$$$$$$$$$$$$$$没有PM2.5设备");
            return;
        }
        Map<String, String> queryData = new HashMap<String, String>();
        queryData.put("type", "1"); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        // Field "pm2_5" replaces the empty field used by the Handler overload, together with the
        // today-only time window below.
        queryData.put("filed", "pm2_5"); // 实测值  数据表字段

        // "%20" 是URL编码的空格
        queryData.put("beginTime", TimeUtil.getTodayDate() + "%20" + "00:00:00");
        queryData.put("endTime", (TimeUtil.getTodayDate()) + "%20" + TimeUtil.getCurrentHMS());

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();
                        int dataSentCount = list.size();
                        // One slot per hour elapsed, the current hour included; row i goes to slot
                        // i, so the list has to fit within currentHour + 1 entries.
                        int dataLength = TimeUtil.getCurrentHour() + 1; // 数据的长度
                        // 将查询到的数据放入数组中
                        Float[] PM25Data = new Float[dataLength];
                        for (int i = 0; i < dataSentCount; i++) {
                            if ("33".equals(list.get(i).getParamName())) {
                                Float PM25 = list.get(i).getParamValue();
                                PM25Data[i] = PM25;
                            }
                        }
                        // 查询到环境数据以后，发送event消息
                        EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS, EnvironmentDataEvent.PM25, PM25Data));
                        LogUtil.e("EnvironmentDataQueryUtil-queryDayPM25Data()-result: 查询每天PM25数据成功");
                    }
                } else {
                    // FAIL carries the PM25 type and null data, so subscribers must check the
                    // status before reading the array.
                    EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL, EnvironmentDataEvent.PM25, null));
                    LogUtil.e("EnvironmentDataQueryUtil-queryDayPM25Data()-result: 查询每天PM25数据失败---");
                }
            }
        });
    }

    
    
    /**
     * 向服务器查询每月的PM2.5数值，结果通过handler发送
     */
    public static void queryMounthPM25Data(final Handler handler) {
        LogUtil.e("查询月PM2.5数据");
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;
        // An empty device list also returns before the loop; the loop would otherwise leave
        // deviceId 0 and the check below would return anyway.
        if(propertyInfoEntity.getDevices().size() < 1)
            return;

        // 查PM2.5的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        if(deviceId == 0) {
            LogUtil.e("$$$$$$$$$$$$$$$$$$$$$$$没有PM2.5设备");
            return;
        }
        Map<String, String> queryData = new HashMap<String, String>();
        // Type "2" with no time bounds; the reply is spread over 31 day slots by creation date.
        queryData.put("type", "2"); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", ""); // 实测值  数据表字段

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();

                        // 将查询到的数据按日期放入数组中
                        Float[] PM25Data = new Float[31];
                        for (int i = 0; i < list.size(); i++) {
                            if ("33".equals(list.get(i).getParamName())) {
                                Float PM25 = list.get(i).getParamValue();
                                Date date = list.get(i).getCreateTime();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                                String ts = sdf.format(date); 
                                int day = Integer.parseInt(ts);
                                // Day text such as "23" maps to slot 22; each placed value is also
                                // logged with its day.
                                PM25Data[day - 1] = PM25;
                                LogUtil.e("每天的PM2.5： " + PM25 + ", 天： " + ts);
                            }
                        }

                        // 将数组数据发送出去
                        Message msg = handler.obtainMessage();
                        msg.what = HandlerConstant.PM25; // stand for PM2.5
                        msg.obj = PM25Data;

                        handler.sendMessage(msg);
                        LogUtil.e("环境信息，月PM2.5，发送msg++++++++++++");
                    } 
                }
            }
        });
    }

    /**
     * 查询本月从一号到当前时间的PM2.5数值，结果通过EventBus发送
     */
    public static void queryMounthPM25Data() {
        LogUtil.e("查询月PM2.5数据");
        PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfoEntity == null)
            return;
        if(propertyInfoEntity.getDevices() == null)
            return;
        if(propertyInfoEntity.getDevices().size() < 1)
            return;

        // 查PM2.5的device id
        int deviceId = 0;
        for (int i = 0; i < propertyInfoEntity.getDevices().size(); i++) {
            if (propertyInfoEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
                deviceId = propertyInfoEntity.getDevices().get(i).getId();
            }
        }
        if(deviceId == 0) {
            LogUtil.e("$$$$$$$$$$$$$$$$$$$$$$$没有PM2.5设备");
            return;
        }
        
        Map<String, String> queryData = new HashMap<String, String>();
        // todayDate is read once and reused for beginTime, while endTime calls
        // TimeUtil.getTodayDate() again.
        String todayDate = TimeUtil.getTodayDate();
        queryData.put("type", "2"); // 类型  数据表字段
        queryData.put("id", "" + deviceId); // 设备ID  数据表字段
        queryData.put("n", ""); // 查询条数  数据表字段
        queryData.put("rid", ""); // 区域ID  数据表字段
        queryData.put("rn", ""); // 区域名称  数据表字段
        queryData.put("filed", "pm2_5"); // 实测值  数据表字段

        // 开始时间为本月一号零点，去掉日期最后两位换成 "01"
        queryData.put("beginTime", todayDate.substring(0, todayDate.length() - 2) + "01"+ "%2000:00:00");
        queryData.put("endTime", (TimeUtil.getTodayDate()) + "%20" + TimeUtil.getCurrentHMS());

        EnviromentLogService.getEnviromentList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult messageResult) {
                if (StrFuncs.compareAandB(messageResult.getCode(),
                        MessageResult.SUCCESS)) {
                    
                    if (messageResult instanceof MessageResultObject) {
                        @SuppressWarnings("unchecked")
                        List<EnviromentLog> list = (List<EnviromentLog>) ((MessageResultObject)messageResult)
                                .getReturnObject();
                        int dataSentCount = list.size();
                        // The slot count is TimeUtil.getTodayDay(); unlike the monthly CO2 query,
                        // missing values are stored as null instead of 0f.
                        int dataLength = TimeUtil.getTodayDay(); // 数据的长度
                        // 将查询到的数据放入数组中
                        Float[] PM25Data = new Float[dataLength];
                        for (int i = 0; i < dataSentCount; i++) {
                            if ("33".equals(list.get(i).getParamName())) {
                                Float PM25 = list.get(i).getParamValue();
                                PM25Data[i] = PM25;
                            }
                        }
                        // 查询到环境数据以后，发送event消息
                        EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.SUCCESS, EnvironmentDataEvent.PM25, PM25Data));
                        LogUtil.e("EnvironmentDataQueryUtil-queryMounthPM25Data()-result: 查询每月PM25数据成功");
                    }
                } else {
                    // A non-success code posts FAIL for PM25 with null data; a success without a
                    // MessageResultObject posts nothing.
                    EventBus.getDefault().post(new EnvironmentDataEvent(EnvironmentDataEvent.FAIL, EnvironmentDataEvent.PM25, null));
                    LogUtil.e("EnvironmentDataQueryUtil-queryMounthPM25Data()-result: 查询每月PM25数据失败---");
                }
            }
        });
    }

    
}
