/*
 * Shows energy use for the home's energy devices as a list of devices and a line chart of the
 * selected device's readings, in a day (hourly) or month (daily) view. Creating the view binds the
 * widgets, registers with the EventBus, marks the first device selected and sends its day query.
 * List clicks and the two type buttons then send further queries through QueryEnergyUtil. Replies
 * arrive as QueryEnergyEvent on the main thread, where the chart, units, button states and today's
 * totals are redrawn. The fields currentDevIndex, preDevIndex and currentQueryType carry the
 * selection between these callbacks.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.event.QueryEnergyEvent;
import cn.com.solsato.smarthometv.po.EnergyDevices;
import cn.com.solsato.smarthometv.util.QueryEnergyUtil;
import cn.com.solsato.smarthometv.util.RoomsNameUtil;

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
 * 首页－－能耗数据的fragment
 */
public class EnergyFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_energy_room)
    ListView lvRoom;
    /**
     * Devices from RoomsNameUtil; may be null when none are returned, which getCount and
     * queryEnergy allow for. Each item's selected flag drives its highlight in the list.
     */
    private ArrayList<EnergyDevices> energyDevList;
    @Bind(R.id.chart_energy)
    LineChartView energyChart;
    @Bind(R.id.tv_energy_today_energy)
    TextView tvEnergy;
    @Bind(R.id.tv_energy_today_price)
    TextView tvPrice;
    @Bind(R.id.pb_energy)
    ProgressBar pb;
    @Bind(R.id.btn_energy_data_type_day)
    Button btnTypeDay;
    @Bind(R.id.btn_energy_data_type_mounth)
    Button btnTypeMounth;
    @Bind(R.id.tv_energy_unit_y)
    TextView tvYUnit;
    @Bind(R.id.tv_energy_unit_x)
    TextView tvXUnit;
    private MyRoomAdapter adapter;
    private View view;
    /**
     * Index whose selected flag is set, so the next click can clear it; starts at 0 because init
     * selects the first device.
     */
    private int preDevIndex = 0;
    /**
     * Device that the type buttons query; changed only by a list click.
     */
    private int currentDevIndex = 0;
    /**
     * 0 means day data (24 hourly points), 1 means month data (31 daily points); set as soon as a
     * query is sent, before its reply arrives.
     */
    private int currentQueryType = 0;

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_energy, container, false);
        ButterKnife.bind(this, view);
        // Registered before init sends the first query, until the view goes, so a quick reply is
        // not lost.
        EventBus.getDefault().register(this);
        init();
        //绑定数据
        setAdater();
        // The device list takes the initial focus so key navigation starts there.
        lvRoom.setFocusable(true);
        lvRoom.requestFocus();
        lvRoom.setOnItemClickListener(this);
        return view;
    }

    private void setAdater() {
        adapter = new MyRoomAdapter();
        lvRoom.setAdapter(adapter);
    }

    private void init() {
        // Marks the day button selected before any data arrives, matching the type 0 query sent
        // below.
        checkQueryType();
        energyDevList = RoomsNameUtil.getAllEnergyDev();
        if (energyDevList != null && energyDevList.size() > 0) {
            energyDevList.get(0).setSelected(true);
            // Only the first device is queried at start, for day data; with a null or empty list
            // nothing is sent.
            QueryEnergyUtil.queryEnergy(energyDevList.get(0).getSlaveID() + "", 0);
        }
        lvRoom.setItemsCanFocus(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        LogUtil.e("点击" + energyDevList.get(position));
        // Shown until the reply event hides it.
        pb.setVisibility(View.VISIBLE);
        currentDevIndex = position;
        // Switching device always falls back to day data, whichever type button was shown before.
        currentQueryType = 0;
        queryEnergy(position, currentQueryType);
        // The flags change here, but the list is only redrawn when a successful reply calls
        // notifyDataSetChanged. Example: clicking row 2 after row 0 clears row 0's flag and sets
        // row 2's.
        energyDevList.get(preDevIndex).setSelected(false);
        preDevIndex = position;
        energyDevList.get(position).setSelected(true);
    }

    private void queryEnergy(int position, int queryType) {
        // no energy device to query
        if (energyDevList == null || position >= energyDevList.size()) {
            return;
        }
        QueryEnergyUtil.queryEnergy(energyDevList.get(position).getSlaveID() + "", queryType);
    }

    public void onEventMainThread(QueryEnergyEvent event) {
        // Hidden on every reply, success or failure.
        pb.setVisibility(View.GONE);
        int result = event.getResult();
        int queryType = event.getQueryType();
        if (result == QueryEnergyEvent.SUCCESS) {
            // Button states and unit labels follow currentQueryType, the type of the last query
            // sent, while the chart below uses the type carried by the event.
            checkQueryType();
            checkUnit();
            adapter.notifyDataSetChanged();
            Float[] datas = event.getDatas();
            updateChart(datas, queryType);
            // Today's energy and price come only with day replies; a month reply leaves the
            // previous text in place.
            if (queryType == 0) {
                String todayEnergy = event.getTodayEnergy();
                String todayPrice = event.getTodayPrice();
                tvEnergy.setText(todayEnergy);
                tvPrice.setText(todayPrice);
            }
        } else {
            // The buttons still show the type last drawn, so a press on the other one queries again.
            currentQueryType = btnTypeMounth.isSelected() ? 1 : 0;
            String tips;
            if (queryType == 0) {
                tips = "查询每天能耗数据失败";
            } else {
                tips = "查询每月能耗数据失败";
            }
            ToastUtil.showToast(getActivity(), tips);
        }
    }

    private void updateChart(Float[] datas, int type) {
        int i;
    	int y;
        int yAxisMax = getYAxisMax(datas);
        ArrayList<AxisValue> axisValues = new ArrayList<>();
        ArrayList<PointValue> values = new ArrayList<>();
        // One point per value, at x equal to its index; the x-axis labels below are fixed at 24 or
        // 31 whatever the array length.
        for (i = 0; i < datas.length; i++) {
            values.add(new PointValue(i, datas[i]));
        }
        int length ;
        if (type == 0) {
            length = 24;
            for (i = 0; i < length; i++) {
                // QueryEnergyUtil.time needs at least 24 entries here, and days needs at least 31
                // below, or the index runs past the array.
                axisValues.add(new AxisValue(i).setLabel(QueryEnergyUtil.time[i]));
            }
        } else {
            length = 31;
            for (i = 0; i < length; i++) {
                axisValues.add(new AxisValue(i).setLabel(QueryEnergyUtil.days[i]));
            }
        }
        Line line = new Line(values);
        line.setColor(this.getResources().getColor(R.color.chart_line)).setCubic(true);
        // Point labels show values with two decimal places.
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        LineChartData lineData = new LineChartData(lines);
        line.setHasLabels(true);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));
        lineData.getAxisXBottom().setTextColor(this.getResources().getColor(R.color.chart_x_axis));
        energyChart.setLineChartData(lineData);
        // Automatic fitting is off so the fixed viewport set next is kept. Example: day data with
        // a peak of 42 gives x from 0 to 23 and y from 0 to 50.
        energyChart.setViewportCalculationEnabled(false);
        y = yAxisMax;
        int x = length-1;
        Viewport v = new Viewport(0, y, x, 0);
        energyChart.setMaximumViewport(v);
        energyChart.setCurrentViewport(v);
    }

    /**
     * Rounds the peak from LineChartDataUtil.getMax up to a fixed step for the y-axis top. Each
     * bound is exclusive, so a peak of exactly 10 gives 12 and 10.5 gives 16; any peak of 5 or
     * less, including zero, gives 6.
     */
    private int getYAxisMax(Float[] datas) {
    	int y;
        float max = LineChartDataUtil.getMax(datas);
        if (max > 1000) {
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

    /**
     * Lists each device as its room name and device name joined by a colon, highlighting the
     * selected one.
     */
    private class MyRoomAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return energyDevList != null ? energyDevList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return energyDevList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            // Rows are recycled, and both branches below reset the colour and icon so a reused row
            // never keeps another device's highlight.
            if (contentView == null) {
                contentView = View.inflate(getActivity(), R.layout.item_energy_room, null);
            }
            EnergyDevices dev = energyDevList.get(i);
            TextView tvRoomName = contentView.findViewById(R.id.tv_energy_room);
            ImageView ivSelected = contentView.findViewById(R.id.iv_energy_dev_selected);
            tvRoomName.setText(dev.getRoomName() + ":" + dev.getSlaveName());
            if (dev.isSelected()) {
                tvRoomName.setTextColor(getResources().getColor(R.color.energy_dev_selected));
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                tvRoomName.setTextColor(getResources().getColor(R.color.white));
                ivSelected.setVisibility(View.GONE);
            }
            return contentView;
        }
    }

    /**
     * Reflects currentQueryType on the two buttons; any value other than 0 counts as month.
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


    @OnClick(R.id.btn_energy_data_type_day)
    public void queryDayEnergy() {
        // Pressing the type already in force does nothing. Otherwise the new type is set before
        // the reply, and the button highlight moves only when a successful reply calls
        // checkQueryType.
        if (currentQueryType != 0) {
            currentQueryType = 0;
            queryEnergy(currentDevIndex, currentQueryType);
        }
    }

    @OnClick(R.id.btn_energy_data_type_mounth)
    public void queryMounthEnergy() {
        // Same as queryDayEnergy, for month data with type 1.
        if (currentQueryType != 1) {
            currentQueryType = 1;
            queryEnergy(currentDevIndex, currentQueryType);
        }
    }

    /**
     * Day charts use watts on the y-axis and hours on the x-axis; month charts use kilowatts and
     * day numbers.
     */
    private void checkUnit() {
        if (currentQueryType == 0) {
            tvYUnit.setText("瓦(w)");
            tvXUnit.setText("时");
        } else {
            tvYUnit.setText("千瓦(kw)");
            tvXUnit.setText("号");
        }
    }
}
