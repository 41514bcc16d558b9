/*
 * Turns arrays of meter readings into JSON strings for a line chart, and fetches today's hourly
 * power-meter data. Each of the four chart builders resets the shared jadata array and fills it
 * with rounded values. Each then wraps it in a one-element array holding a series object with
 * color and value keys, plus line_width in the two getLineCharData overloads. The rounding helpers
 * use DecimalFormat with US symbols, so the decimal separator is a dot that Float.parseFloat can
 * read back. getDevicesDataByIDandName builds its query with getQueryData and TimeUtil, and hands
 * its result to a Handler message instead of returning it.
 */
package com.solsato.smarthome.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.service.PowerMeterService;
import com.sw.luupdevice.PowerMeterData;
import com.util.MessageCallBack;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;

/**
 * 折线图数据处理
 */
public class LineChartDataUtil {

    /**
     * Shared by all four chart builders; each call replaces it, so a series holds only the values
     * of its own call.
     */
    private static JSONArray jadata = new JSONArray();

    /**
     * Rounds each value to one decimal in the caller's array, turning nulls into 0. It then
     * puts the values in a fresh jadata and returns a one-series JSON array string, or null if JSON
     * building fails.
     */
    public static String getLineCharData(Float[] datas) {
        try {
            datas = handleFloat(datas);

            JSONObject lineObject = new JSONObject();
            lineObject.put("color", "#1f7e92");

            // Every call starts a fresh array, so no values carry over from an earlier chart.
            jadata = new JSONArray();

            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null) {
                    datas[i] = 0.0f;
                }
                jadata.put(datas[i]);
            }
            lineObject.put("value", jadata);
            // JSONObject.put replaces the earlier color value, so this series carries #1E90FF and
            // not #1f7e92.
            lineObject.put("color", "#1E90FF");

            lineObject.put("line_width", 2);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(lineObject);
            LogUtil.e("处理后的json: " + jsonArray.toString());

            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //分时-->月
    public static String getLineCharData(float[] datas) {
        try {

            JSONObject lineObject = new JSONObject();
            lineObject.put("color", "#1f7e92");
            jadata = new JSONArray();
            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == 0.0f) {
                    datas[i] = 0.0f;
                }
                // Each value goes through handleFloat(float) as it is added, keeping at most two
                // decimals (3.14159 becomes 3.14f), and the caller's array is left as it was.
                jadata.put(handleFloat(datas[i]));
            }
            lineObject.put("value", jadata);
            // As in the Float[] overload, this later put replaces the first color.
            lineObject.put("color", "#1E90FF");

            lineObject.put("line_width", 2);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(lineObject);
            LogUtil.e("处理后的json: " + jsonArray.toString());

            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //分月--> 年
    public static String getLineCharYearData(Float[] datas) {
        try {
            // The caller's array is rounded in place to one decimal, with nulls set to 0, before
            // any value is added.
            datas = handleFloat(datas);

            JSONObject lineObject = new JSONObject();
            lineObject.put("color", "#1f7e92");

            // Year data always starts from an empty array.
            jadata = new JSONArray();


            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null) {
                    datas[i] = 0.0f;
                }
                jadata.put(datas[i]);
            }
            // No second color or line_width is set here, so the year series keeps #1f7e92 and
            // carries only color and value.
            lineObject.put("value", jadata);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(lineObject);

            LogUtil.e("处理后的json: " + jsonArray.toString());

            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //分月--> 年
    public static String getLineCharYearData1(float[] datas) {
        try {
            // handleFloat1 rounds the caller's array in place to one decimal, so the caller sees
            // the rounded values after this call.
            datas = handleFloat1(datas);

            JSONObject lineObject = new JSONObject();
            lineObject.put("color", "#1f7e92");

            jadata = new JSONArray();


            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == 0.0f) {
                    datas[i] = 0.0f;
                }
                jadata.put(datas[i]);
            }
            // Like getLineCharYearData, this series keeps the first color and has no line_width.
            lineObject.put("value", jadata);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(lineObject);

            LogUtil.e("处理后的json: " + jsonArray.toString());

            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保留两位小数
     * origin 原始的值
     */
    public static float handleFloat(float origin) {
        // The pattern ####.## keeps at most two decimals and drops trailing zeros, so 3.14159
        // formats as 3.14 and 2.0 as 2; DecimalFormat's default half-even rounding applies.
        DecimalFormat df = new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(origin);
        return Float.parseFloat(format);
    }

    /**
     * 保留一位小数
     */
    public static Float[] handleFloat(Float[] origin) {
        if (origin == null) {
            return null;
        } else {
            // ####.0 always prints one decimal, so 12.34 becomes "12.3"; a value below one prints
            // with no leading zero, such as ".5", which parseFloat still reads.
            DecimalFormat df = new DecimalFormat("####.0", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < origin.length; i++) {

                if (origin[i] == null) {
                    // Nulls become 0 so the formatter never receives null, and the 0 is written
                    // back into the caller's array.
                    origin[i] = 0.0f;
                }
                String format = df.format(origin[i]);

                origin[i] = Float.parseFloat(format);
            }
            return origin;
        }
    }

    /**
     * 保留一位小数
     */
    public static double handleDouble(double origin) {
        DecimalFormat df = new DecimalFormat("####.0", DecimalFormatSymbols.getInstance(Locale.US));
        // Zero is returned untouched; any other value goes through the one-decimal format, so 7.24
        // comes back as 7.2.
        if (origin != 0) {
            String format = df.format(origin);

            origin = Double.parseDouble(format);
        }
        return origin;
    }

    /**
     * 保留一位小数
     */
    public static float[] handleFloat1(float[] origin) {
        if (origin == null) {
            return null;
        } else {
            DecimalFormat df = new DecimalFormat("####.0", DecimalFormatSymbols.getInstance(Locale.US));
            for (int i = 0; i < origin.length; i++) {

                if (0.0f == (origin[i])) {
                    origin[i] = (0.0f);
                }
                String format = df.format(origin[i]);
                // The rounded value is written back into the caller's array, which is also the
                // returned array.
                origin[i] = Float.parseFloat(format);
            }
            return origin;
        }
    }

    /**
     * 查询电表数据
     */
    public static Float[] getDevicesDataByIDandName(int deviceId, String name, final
    Handler
            handler) {
        // The query covers today from hour 00 up to the hour after the current one, built by
        // TimeUtil.getTimeByType, and dataType is sent as 5.
        String type = "5";
        String beginTime = TimeUtil.getTimeByType(TimeUtil.BEGIN_TIME);
        String endTime = TimeUtil.getTimeByType(TimeUtil.END_TIME);

        LogUtil.e("beginTime: " + beginTime + ", endTime: " + endTime);

        // One slot for each hour of the day; slots with no reading stay null, which the chart
        // builders and getMax turn into 0.
        final Float[] datas = new Float[24];

        Map<String, String> queryData = getQueryData(
                type, deviceId, name, beginTime, endTime);

        // The result is passed on only from this callback, and the method itself returns null, so
        // callers read the array from the Handler message whose what is 3.
        PowerMeterService.getPowerMeterList(queryData, new MessageCallBack() {

            @Override
            public void result(MessageResult mr) {

                Log.e("fiend", "回调方法result" + mr + "---------------------");

                // Only a successful result that is a MessageResultObject sends a message; for any
                // other result the handler gets nothing.
                if (StrFuncs.compareAandB(mr.getCode(), MessageResult.SUCCESS)) {//获取数据成功
                    if (mr instanceof MessageResultObject) {
                        MessageResultObject resultObject = (MessageResultObject) mr;
                        List<PowerMeterData> sourceDatas = (List<PowerMeterData>) resultObject
                                .getReturnObject();
                        LogUtil.e("sourceDatas.size:  " + sourceDatas.size());
                        for (int i = 0; i < sourceDatas.size(); i++) {
                            PowerMeterData powerMeterData = sourceDatas.get(i);

                            // For a createTime shaped yyyy-MM-dd HH:mm:ss, characters 11 and 12
                            // are the hour, so 14:05:00 maps to slot 14; a later reading for the
                            // same hour overwrites the earlier one.
                            String hour = powerMeterData.getCreateTime().substring(11, 13);
                            int h = Integer.parseInt(hour);
                            // usedKwh is scaled by 1000 and then rounded to two decimals, so
                            // 0.01234 becomes 12.34.
                            datas[h] = LineChartDataUtil.handleFloat(powerMeterData.getUsedKwh
                                    ().floatValue()
                                    * 1000);
                            Log.e("energy", "item" + i + " data: " + powerMeterData.getUsedKwh()
                                    + " hour: " + hour);
                        }

                        // The same array object is sent as msg.obj, so the receiver sees every
                        // hour that the loop filled.
                        Message msg = handler.obtainMessage();
                        msg.what = 3;
                        msg.obj = datas;
                        handler.sendMessage(msg);
                        LogUtil.e("handler发送了msg....");
                    }
                }
            }
        });
        return null;
    }

    /**
     * 获取请求数据
     */
    public static Map<String, String> getQueryData(String type) {
        // All six keys are present even when empty, so the request always carries the same fields;
        // only dataType is filled.
        Map<String, String> queryData = new HashMap<String, String>();
        queryData.put("dataType", type);
        queryData.put("deviceId", "");
        queryData.put("roomName", "");
        queryData.put("deviceName", "");
        queryData.put("beginTime", "");//yyyy-MM-dd HH
        queryData.put("endTime", "");//yyyy-MM-dd HH

        return queryData;
    }

    /**
     * 获取请求数据
     */
    public static Map<String, String> getQueryData(String type, int devicesID,
                                                   String name, String
                                                           beginTime, String endTime) {
        Map<String, String> queryData = new HashMap<String, String>();
        // This overload puts the type under "dataType" and the device id as a decimal string. Times
        // are "yyyy-MM-dd HH" strings.
        queryData.put("dataType", type);
        queryData.put("deviceId", "" + devicesID);
        queryData.put("roomName", "");
        queryData.put("deviceName", name);
        queryData.put("beginTime", beginTime);//yyyy-MM-dd HH
        queryData.put("endTime", endTime);//yyyy-MM-dd HH

        return queryData;
    }

    /**
     * Replaces nulls in the caller's array with 0 and returns the largest value, never below 0
     * since max starts at 0. For example, {null, 3.5, 1} becomes {0, 3.5, 1} and returns 3.5,
     * while null, empty or all-negative input returns 0.
     */
    public static float getMax(Float[] datas) {
        //过滤
        float max = 0f;

        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null) {
                    datas[i] = 0f;
                }
            }
        }

        if (datas != null && datas.length >= 1) {
            //找最大值
            for (int i = 0; i < datas.length; i++) {
                if (datas[i] == null) {
                    datas[i] = 0f;
                }

                if (datas[i] > max) {
                    max = datas[i];
                }
            }
        }

        return max;
    }


}
