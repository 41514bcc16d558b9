/*
 * Shows the PM2.5 and CO2 sensors as a list beside a line chart of one sensor's history, which can
 * be switched between the day view and the month view. A click on a sensor or a period button
 * sends a query through EnvironmentDataQueryUtil and shows the progress bar. The answer comes back
 * as an EnvironmentDataEvent in onEventMainThread, which hides the bar, syncs the buttons and unit
 * labels and redraws the chart. currentDevIndex and currentQueryType are shared by the click
 * handlers and the reply handler, which reads currentQueryType when the reply arrives. The
 * fragment stays on EventBus from onCreateView until onDestroyView.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.event.EnvironmentDataEvent;
import cn.com.solsato.smarthometv.po.EnvironmentDev;
import cn.com.solsato.smarthometv.util.DevicesUtil;
import cn.com.solsato.smarthometv.util.EnvironmentDataQueryUtil;

import com.util.ZW_Classcmd;
import com.solsato.smarthome.util.LineChartDataUtil;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 首页－－环境数据的fragment（PM2.5和CO2传感器的历史数据）
 */
public class EnvironmentFragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView lvDev;
    LineChartView environmentChart;
    ProgressBar pb;
    Button btnTypeDay;
    Button btnTypeMounth;
    TextView tvYUnit;
    TextView tvXUnit;
    private ArrayList<EnvironmentDev> environmentDevList;
    private MyDevAdapter adapter;
    private View view;
    /**
     * Index of the entry that currently carries the selected flag. init marks entry 0.
     */
    private int preDevIndex = 0;
    /**
     * Position in environmentDevList whose data is shown; the day and month buttons query this
     * entry again.
     */
    private int currentDevIndex = 0;
    /**
     * 0 is the daily query (one value per hour so far today) and 1 is the monthly query (one
     * value per day so far this month).
     */
    private int currentQueryType = 0;

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so no reply is delivered to views that are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_environment, container, false);
        lvDev = view.findViewById(R.id.lv_environment_dev);
        environmentChart = view.findViewById(R.id.chart_environment);
        pb = view.findViewById(R.id.pb_environment);
        btnTypeDay = view.findViewById(R.id.btn_environment_data_type_day);
        btnTypeMounth = view.findViewById(R.id.btn_environment_data_type_mounth);
        tvYUnit = view.findViewById(R.id.tv_environment_unit_y);
        tvXUnit = view.findViewById(R.id.tv_environment_unit_x);
        btnTypeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryDayEnvironment();
            }
        });
        btnTypeMounth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMounthEnvironment();
            }
        });
        // Registered before init sends the first query, until the view goes, so a quick reply is
        // not lost.
        EventBus.getDefault().register(this);
        // init calls checkQueryType, which uses the buttons, so they must be found above first.
        init();
        //绑定数据
        setAdater();
        lvDev.setFocusable(true);
        lvDev.requestFocus();
        lvDev.setOnItemClickListener(this);
        return view;
    }

    private void setAdater() {
        // Built after init, so its first getCount already sees the sensor list.
        adapter = new MyDevAdapter();
        lvDev.setAdapter(adapter);
    }

    private void init() {
        checkQueryType();
        // Can be null or empty; then nothing is selected or queried, the chart stays blank and the
        // progress bar stays hidden.
        environmentDevList = DevicesUtil.getAllEnvironmentDev();
        if (environmentDevList != null && environmentDevList.size() > 0) {
            // Entry 0 is flagged to match preDevIndex and currentDevIndex, which both start at 0.
            environmentDevList.get(0).setSelected(true);
            pb.setVisibility(View.VISIBLE);
            // 默认查询第一个传感器的当天数据
            queryEnvironment(0, currentQueryType);
        }
        lvDev.setItemsCanFocus(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.e("点击" + environmentDevList.get(position).getDevName());
        pb.setVisibility(View.VISIBLE);
        currentDevIndex = position;
        // Choosing another sensor always drops back to the daily view.
        currentQueryType = 0;
        // Clicking the entry that is already chosen queries it again; the flag below is cleared
        // and set on the same entry.
        queryEnvironment(position, currentQueryType);
        // The flag moves from preDevIndex to the clicked entry, so it stays on one entry at a
        // time.
        environmentDevList.get(preDevIndex).setSelected(false);
        preDevIndex = position;
        environmentDevList.get(position).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the query that matches the sensor type: 19 is PM2.5 and 20 is CO2. The result comes
     * back as an EnvironmentDataEvent.
     */
    private void queryEnvironment(int position, int queryType) {
        // no environment device to query
        if (environmentDevList == null || position >= environmentDevList.size()) {
            return;
        }
        EnvironmentDev dev = environmentDevList.get(position);
        int devID = dev.getDevID();
        if (dev.getDevType() == ZW_Classcmd.DEV_TYPE_PM25) {// PM2.5
            // queryType 0 picks the day query; any other value picks the month query.
            if (queryType == 0) {
                EnvironmentDataQueryUtil.queryDayPM25Data(devID);
            } else {
                EnvironmentDataQueryUtil.queryMounthPM25Data(devID);
            }
        } else if (dev.getDevType() == ZW_Classcmd.DEV_TYPE_CO2) {// CO2
            if (queryType == 0) {
                EnvironmentDataQueryUtil.queryDayCO2Data(devID);
            } else {
                EnvironmentDataQueryUtil.queryMounthCO2Data(devID);
            }
        }
    }

    /**
     * The progress bar is hidden for both outcomes. A result of SUCCESS draws the data; any other
     * value shows a toast for the sensor type and the period that were queried.
     */
    public void onEventMainThread(EnvironmentDataEvent event) {
        LogUtil.e("EnvironmentFragment-onEventMainThread(EnvironmentDataEvent event)-接收到消息");
        pb.setVisibility(View.GONE);
        int type = event.getType();
        if (event.getResult() == EnvironmentDataEvent.SUCCESS) {
            // A sensor click sets currentQueryType back to 0 without touching the buttons, so they
            // are synced here.
            checkQueryType();
            checkUnit(type);
            // The chart is drawn for currentQueryType at arrival, which decides the axis length
            // and labels.
            updateChart(event.getData(), currentQueryType);
        } else {
            // Any type other than PM25 is named CO2 in the toast.
            String name = type == EnvironmentDataEvent.PM25 ? "PM2.5" : "CO2";
            String tips;
            if (currentQueryType == 0) {
                tips = "查询每天" + name + "数据失败";
            } else {
                tips = "查询每月" + name + "数据失败";
            }
            ToastUtil.showToast(getActivity(), tips);
        }
    }

    /**
     * Point i is drawn at x = i: the hour for daily data, the day minus one for monthly data. The
     * x axis always has 24 hour labels or 31 day labels.
     */
    private void updateChart(Float[] datas, int type) {
        int i;
        int y;
        // getMax also turns empty slots into 0, so every slot gets a point.
        int yAxisMax = getYAxisMax(datas);
        ArrayList<AxisValue> axisValues = new ArrayList<>();
        ArrayList<PointValue> values = new ArrayList<>();
        // Point i is (i, datas[i]); e.g. 15 hourly values plot x = 0 to 14 while the axis still
        // runs to 23, leaving the rest empty.
        for (i = 0; i < datas.length; i++) {
            values.add(new PointValue(i, datas[i]));
        }
        int length;
        if (type == 0) {
            length = 24;
            for (i = 0; i < length; i++) {
                axisValues.add(new AxisValue(i).setLabel(i + ""));
            }
        } else {
            length = 31;
            for (i = 0; i < length; i++) {
                // Labels start at 1, so the value at x = 0 reads as day 1.
                axisValues.add(new AxisValue(i).setLabel((i + 1) + ""));
            }
        }
        Line line = new Line(values);
        line.setColor(this.getResources().getColor(R.color.chart_line)).setCubic(true);
        // Point labels show one decimal place.
        line.setFormatter(new SimpleLineChartValueFormatter(1));
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        LineChartData lineData = new LineChartData(lines);
        line.setHasLabels(true);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));
        lineData.getAxisXBottom().setTextColor(this.getResources().getColor(R.color.chart_x_axis));
        environmentChart.setLineChartData(lineData);
        // Automatic viewport calculation is turned off so the fixed range below is not replaced by
        // one fitted to the data.
        environmentChart.setViewportCalculationEnabled(false);
        y = yAxisMax;
        int x = length - 1;
        // Viewport(left, top, right, bottom): e.g. a daily chart whose maximum is 42 spans x 0 to
        // 23 and y 0 to 50.
        Viewport v = new Viewport(0, y, x, 0);
        environmentChart.setMaximumViewport(v);
        environmentChart.setCurrentViewport(v);
    }

    /**
     * Picks a fixed top for the y axis, as the energy chart does, with one more step for CO2
     * readings above 2000 ppm.
     */
    private int getYAxisMax(Float[] datas) {
        int y;
        // Thresholds are strict: a maximum of exactly 100 gives 100, while 100.5 gives 500;
        // anything above 2000 gets 5000.
        float max = LineChartDataUtil.getMax(datas);
        if (max > 2000) {
            y = 5000;
        } else if (max > 1000) {
            y = 2000;
        } else if (max > 500) {
            y = 1000;
        } else if (max > 100) {
            y = 500;
        } else if (max > 50) {
            y = 100;
        } else if (max > 30) {
            y = 50;
        } else if (max > 15) {
            y = 32;
        } else if (max > 10) {
            y = 16;
        } else if (max > 5) {
            y = 12;
        } else {
            y = 6;
        }
        return y;
    }

    private class MyDevAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as no rows.
            return environmentDevList != null ? environmentDevList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return environmentDevList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                contentView = View.inflate(getActivity(), R.layout.item_environment_dev, null);
            }
            EnvironmentDev dev = environmentDevList.get(i);
            TextView tvDevName = contentView.findViewById(R.id.tv_environment_dev);
            tvDevName.setText(dev.getRoomName() + ":" + dev.getDevName());
            // A recycled row is coloured again every time, so only the flagged entry shows the
            // highlight.
            if (dev.isSelected()) {
                tvDevName.setTextColor(getResources().getColor(R.color.energy_dev_selected));
            } else {
                tvDevName.setTextColor(getResources().getColor(R.color.white));
            }
            return contentView;
        }
    }

    /**
     * Makes the selected state of the two buttons follow currentQueryType; needs the buttons found
     * first.
     */
    private void checkQueryType() {
        if (currentQueryType == 0) {
            btnTypeDay.setSelected(true);
            btnTypeMounth.setSelected(false);
        } else {
            btnTypeDay.setSelected(false);
            btnTypeMounth.setSelected(true);
        }
    }

    public void queryDayEnvironment() {
        // Pressing the current period again does nothing, so no duplicate query is sent and the
        // bar stays as it was.
        if (currentQueryType != 0) {
            currentQueryType = 0;
            pb.setVisibility(View.VISIBLE);
            queryEnvironment(currentDevIndex, currentQueryType);
        }
    }

    public void queryMounthEnvironment() {
        // Same guard as queryDayEnvironment, for the month view.
        if (currentQueryType != 1) {
            currentQueryType = 1;
            pb.setVisibility(View.VISIBLE);
            queryEnvironment(currentDevIndex, currentQueryType);
        }
    }

    /**
     * The y unit follows the reply's sensor type; the x unit follows the current period: hours for
     * the day view, day of month for the month view.
     */
    private void checkUnit(int type) {
        if (type == EnvironmentDataEvent.PM25) {
            tvYUnit.setText("微克/立方米(μg/m³)");
        } else {
            tvYUnit.setText("ppm");
        }
        if (currentQueryType == 0) {
            tvXUnit.setText("时");
        } else {
            tvXUnit.setText("号");
        }
    }
}
