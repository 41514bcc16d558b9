/*
 * Shows a two-pane device control screen: a room list whose selection decides which devices fill
 * the grid, and a grid whose clicks send an on/off command or open the camera view. loadData is
 * the single place that refreshes roomList and devList and keeps currentRoomIndex in range.
 * Creation, a room click and UpdateDevicesUIEvent all call it, then notify both adapters, which
 * read those fields directly. Command results only produce a toast through operationCallBack; the
 * grid changes when the next update event reloads the data.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.IPCameraActivity;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.UpdateDevicesUIEvent;
import cn.com.solsato.smarthometv.util.DevicesUtil;

import com.service.RequestDeviceOperationService;
import com.solsato.smarthome.po.DevicesLVItem;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;
import com.util.MessageCallBack;
import com.util.ZW_Classcmd;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pub.net.MessageResult;

/**
 * 设备控制界面,左边是房间列表,右边是所选房间的设备,点击可开关的设备发送控制指令
 */
public class DevFragment extends Fragment {

    private View view;
    private ListView lvRoom;
    private GridView gvDev;
    private RoomAdapter roomAdapter;
    private DevAdapter devAdapter;
    /**
     * Null when the property has no room list; the room list then shows empty.
     */
    private ArrayList<String> roomList;
    /**
     * Devices of the chosen room. Null when there are no devices at all.
     */
    private ArrayList<DevicesLVItem> devList;
    /**
     * Index into roomList of the chosen room; loadData resets it to 0 when the list is null or has
     * shrunk below it, e.g. index 3 with 2 rooms becomes 0.
     */
    private int currentRoomIndex = 0;
    /**
     * Application context taken in onCreateView; the result toasts in operationCallBack use it.
     */
    private Context context;
    /**
     * Created on the main thread, so results posted through it are shown on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so UpdateDevicesUIEvent posted while the fragment is
        // stopped never reaches it; onCreateView reloads the data anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LongConnService posts UpdateDevicesUIEvent while this tab is current.
        MainActivity.currentTab = TabIndex.DEVICES;
        view = inflater.inflate(R.layout.fragment_dev, container, false);
        context = getActivity().getApplicationContext();
        lvRoom = view.findViewById(R.id.lv_dev_room);
        gvDev = view.findViewById(R.id.gv_dev);
        // Runs before the adapters are attached, so their first layout already shows the rooms and
        // the devices of room currentRoomIndex.
        loadData();
        roomAdapter = new RoomAdapter();
        devAdapter = new DevAdapter();
        lvRoom.setAdapter(roomAdapter);
        gvDev.setAdapter(devAdapter);
        lvRoom.setOnItemClickListener(roomClickListener);
        gvDev.setOnItemClickListener(devClickListener);
        lvRoom.setFocusable(true);
        gvDev.setFocusable(true);
        lvRoom.requestFocus();
        return view;
    }

    /**
     * 重新读取房间和当前房间的设备
     */
    private void loadData() {
        roomList = DevicesUtil.getAllRoomsName();
        // The index is reset before the lookup below so get(currentRoomIndex) stays in range after
        // rooms are removed; an empty list also resets it, since any index is at least 0.
        if (roomList == null || currentRoomIndex >= roomList.size()) {
            currentRoomIndex = 0;
        }
        if (roomList != null && roomList.size() > 0) {
            devList = DevicesUtil.getDevInRoom(roomList.get(currentRoomIndex));
        } else {
            // With no rooms, devList becomes null and DevAdapter reports no cells.
            devList = null;
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the
     * adapters can be notified here; the chosen room survives unless loadData resets the index.
     */
    public void onEventMainThread(UpdateDevicesUIEvent event) {
        LogUtil.e("DevFragment-onEventMainThread(UpdateDevicesUIEvent)-更新设备界面");
        loadData();
        roomAdapter.notifyDataSetChanged();
        devAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener roomClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position comes from RoomAdapter, so it is a valid roomList index at click time.
            LogUtil.e("点击房间：" + roomList.get(position));
            currentRoomIndex = position;
            loadData();
            // Both adapters are notified: the room list to move the highlight colour, the grid to
            // show the new room's devices.
            roomAdapter.notifyDataSetChanged();
            devAdapter.notifyDataSetChanged();
        }
    };

    private AdapterView.OnItemClickListener devClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // devList is not null here, because DevAdapter reports no cells when it is.
            DevicesLVItem dev = devList.get(position);
            int type = dev.getDevicesType();
            LogUtil.e("点击设备：" + dev.getDevicesName() + ", 类型：" + type + ", ID:" + dev.getNodeID());
            if (type == ZW_Classcmd.DEV_TYPE_CAMERA) {
                // The camera's DID is the stream address, column 17.
                Intent intent = new Intent(getActivity(), IPCameraActivity.class);
                intent.putExtra("id", dev.getUrl());
                startActivity(intent);
                return;
            }
            // Service and column as the library's own controls send them: SWUISwitch and
            // SWUIPowerMeter 1/3, SWUIDimmableLight 2/6, SWUIWindowCovering 4/6.
            int serviceId;
            int cid;
            String value;
            switch (type) {
                case ZW_Classcmd.DEV_TYPE_SWITCH:
                case ZW_Classcmd.DEV_TYPE_SOCKET:
                    serviceId = 1;
                    cid = 3;
                    // Toggles: an on device is sent "0" and an off one "1"; dev itself is not
                    // changed here.
                    value = dev.isOn() ? "0" : "1";
                    break;
                case ZW_Classcmd.DEV_TYPE_DIMMER_LIGHT:
                    serviceId = 2;
                    cid = 6;
                    // The dimmer goes fully off at "0" or fully on at "100", whatever level it had
                    // before.
                    value = dev.isOn() ? "0" : "100";
                    break;
                case ZW_Classcmd.DEV_TYPE_CURTAIN:
                    serviceId = 4;
                    cid = 6;
                    value = dev.isOn() ? "0" : "100";
                    break;
                default:
                    // 传感器等设备不能开关
                    return;
            }
            // Gateway and node ID pick the target device; the reply arrives later in
            // operationCallBack.
            RequestDeviceOperationService.deviceOperation(dev.getGateWayID(), dev.getNodeID(), serviceId, cid, value, operationCallBack);
        }
    };

    /**
     * Called on a pool thread (or directly in demo mode), so the toast is posted to the main thread.
     * The new state is drawn when LongConnService posts UpdateDevicesUIEvent.
     */
    private MessageCallBack operationCallBack = new MessageCallBack() {
        @Override
        public void result(final MessageResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs both the flag and the SUCCESS code; if either is missing, the
                    // failure toast shows the description.
                    if (result.isFlag() && MessageResult.SUCCESS.equals(result.getCode())) {
                        ToastUtil.showToast(context, "操作成功");
                    } else {
                        LogUtil.e("设备操作失败，code:" + result.getCode() + ", desc:" + result.getDesc());
                        ToastUtil.showToast(context, "操作失败：" + result.getDesc());
                    }
                }
            });
        }
    };

    /**
     * 设备的传感器数值或功率,没有数值的设备为空
     */
    private String getValueText(DevicesLVItem dev) {
        // Switch and camera have no case here, so they fall to the empty default like sensors
        // without a value; the dimmer line shows getPowerValue.
        switch (dev.getDevicesType()) {
            case ZW_Classcmd.DEV_TYPE_SOCKET:
                return "功率：" + dev.getPowerValue() + "W";
            case ZW_Classcmd.DEV_TYPE_DIMMER_LIGHT:
                return "亮度：" + dev.getPowerValue();
            case ZW_Classcmd.DEV_TYPE_CURTAIN:
                return "开度：" + dev.getCurtainValue();
            case ZW_Classcmd.DEV_TYPE_AC:
                return "温度：" + dev.getCurrentTemp() + "℃";
            case ZW_Classcmd.DEV_TYPE_TEMP_HUMITIDY:
                return "温度：" + dev.getTempValue() + "℃ 湿度：" + dev.getHumitidyValue() + "%";
            case ZW_Classcmd.DEV_TYPE_PM25:
                return "PM2.5：" + dev.getPm25Value();
            case ZW_Classcmd.DEV_TYPE_CO2:
                return "CO2：" + dev.getCo2Value();
            default:
                return "";
        }
    }

    private class RoomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as no rooms, so the list never calls getItem or getView.
            return roomList != null ? roomList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return roomList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                // Inflated without a parent; a recycled row has its text and colour set again
                // below, so no old highlight stays on it.
                contentView = View.inflate(getActivity(), R.layout.item_dev_room, null);
            }
            TextView tvRoom = contentView.findViewById(R.id.tv_dev_room);
            tvRoom.setText(roomList.get(i));
            // The chosen room is drawn in the ON colour, the others in the OFF colour.
            if (i == currentRoomIndex) {
                tvRoom.setTextColor(getResources().getColor(R.color.colorDevNameON));
            } else {
                tvRoom.setTextColor(getResources().getColor(R.color.colorDevNameOFF));
            }
            return contentView;
        }
    }

    private class DevAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as no devices.
            return devList != null ? devList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return devList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                // A recycled cell has its icon, name, colour and value all set again below.
                contentView = View.inflate(getActivity(), R.layout.item_dev, null);
            }
            DevicesLVItem dev = devList.get(i);
            ImageView ivIcon = contentView.findViewById(R.id.iv_dev_icon);
            TextView tvName = contentView.findViewById(R.id.tv_dev_name);
            TextView tvValue = contentView.findViewById(R.id.tv_dev_value);
            // DevicesUtil already picks the on or off icon by the device state.
            ivIcon.setImageResource(dev.getDevicesImgSourceID());
            tvName.setText(dev.getDevicesName());
            // getNameColor gives a colour resource ID, resolved here through the resources.
            tvName.setTextColor(getResources().getColor(dev.getNameColor()));
            tvValue.setText(getValueText(dev));
            return contentView;
        }
    }
}
