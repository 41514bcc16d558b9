/*
 * Shows the property's scenes in a grid and runs a scene when its cell is clicked. sceneList is
 * read in onCreateView and read again on every UpdateSceneUIEvent, which arrives only between
 * onStart and onStop. The adapter reads the field directly, so the field is replaced before
 * notifyDataSetChanged. A click passes the scene's numeric ID and service ID to RunSceneService,
 * and runSceneCallBack reports the result as a toast on the main thread.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.UpdateSceneUIEvent;
import cn.com.solsato.smarthometv.util.SceneUtil;

import com.service.RunSceneService;
import com.solsato.smarthome.po.SceneGridItem;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;
import com.util.MessageCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import pub.net.MessageResult;

/**
 * 场景控制界面,用GridView显示当前物业的场景,点击执行场景
 */
public class SceneFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View view;
    private GridView gvScene;
    private MySceneAdapter adapter;
    /**
     * Null when the property has no scenes; the adapter then shows an empty grid.
     */
    private ArrayList<SceneGridItem> sceneList;
    /**
     * Application context taken in onCreateView; the result toasts in runSceneCallBack use it.
     */
    private Context context;
    /**
     * Created on the main thread, so results posted through it are shown on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started; unregistered in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LongConnService posts UpdateSceneUIEvent while this tab is current.
        MainActivity.currentTab = TabIndex.SCENE;
        view = inflater.inflate(R.layout.fragment_scene, container, false);
        context = getActivity().getApplicationContext();
        gvScene = view.findViewById(R.id.gv_scene);
        // Loaded before the adapter is attached, so the first layout already has the scenes.
        sceneList = SceneUtil.getSceneList();
        adapter = new MySceneAdapter();
        gvScene.setAdapter(adapter);
        gvScene.setOnItemClickListener(this);
        gvScene.setFocusable(true);
        gvScene.requestFocus();
        return view;
    }

    public void onEventMainThread(UpdateSceneUIEvent event) {
        LogUtil.e("SceneFragment-onEventMainThread(UpdateSceneUIEvent)-更新场景界面");
        // The whole list is replaced, then the adapter reads the field again.
        sceneList = SceneUtil.getSceneList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // sceneList is not null here, because the adapter reports no cells when it is.
        SceneGridItem scene = sceneList.get(position);
        LogUtil.e("点击场景：" + scene.getSceneName() + ", ID:" + scene.getSceneID());
        // getSceneID is a string; Integer.parseInt throws NumberFormatException unless it is a
        // plain integer.
        RunSceneService.sceneOperation(Integer.parseInt(scene.getSceneID()), scene.getServiceID(), runSceneCallBack);
    }

    /**
     * Called on a pool thread (or directly in demo mode), so the toast is posted to the main thread.
     */
    private MessageCallBack runSceneCallBack = new MessageCallBack() {
        @Override
        public void result(final MessageResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs both the flag and the SUCCESS code; otherwise the toast shows
                    // the description.
                    if (result.isFlag() && MessageResult.SUCCESS.equals(result.getCode())) {
                        ToastUtil.showToast(context, "场景执行成功");
                    } else {
                        LogUtil.e("场景执行失败，code:" + result.getCode() + ", desc:" + result.getDesc());
                        ToastUtil.showToast(context, "场景执行失败：" + result.getDesc());
                    }
                }
            });
        }
    };

    private class MySceneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as no scenes.
            return sceneList != null ? sceneList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return sceneList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                // A recycled cell has its icon, name and room set again below.
                contentView = View.inflate(getActivity(), R.layout.item_scene, null);
            }
            SceneGridItem scene = sceneList.get(i);
            ImageView ivIcon = contentView.findViewById(R.id.iv_scene_icon);
            TextView tvName = contentView.findViewById(R.id.tv_scene_name);
            TextView tvRoom = contentView.findViewById(R.id.tv_scene_room);
            ivIcon.setImageResource(scene.getSceneImgSourceID());
            tvName.setText(scene.getSceneName());
            tvRoom.setText(scene.getRoomName());
            return contentView;
        }
    }
}
