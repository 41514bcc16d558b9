/*
 * Dialog that lists notification messages. Creating its view marks MainActivity.currentTab as
 * INFO, sets up the list adapter, subscribes to EventBus and calls HomeInfoService.queryInfo. The
 * reply comes back as a HomeInfoEvent that fills notifyInfoList and refreshes the list. Dismissing
 * sets currentTab back to HOME, and the subscription ends in onDestroyView. The tips text is shown
 * only while the list has no items.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.constant.TabIndex;

import com.service.HomeInfoService;
import com.solsato.smarthome.event.HomeInfoEvent;
import com.solsato.smarthome.po.NotifyInfo;
import com.solsato.smarthome.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 首页的消息框
 */
public class MsgFragment extends DialogFragment {

    @Bind(R.id.lv_msg)
    ListView lvMsg;
    @Bind(R.id.tv_msg_tips)
    TextView tvTips;

    private View view;
    private MyNotifyInfoAdapter adapter;
    /**
     * Shared by the adapter and the event handler; reply items are inserted at index 0, not
     * appended.
     */
    public ArrayList<NotifyInfo> notifyInfoList = new ArrayList<>();// 记录推送消息

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.currentTab = TabIndex.INFO;
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, view);
        init();
        // Registered before the request is sent, until the view goes, so a quick reply is not lost.
        EventBus.getDefault().register(this);
        HomeInfoService.queryInfo();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MainActivity.currentTab = TabIndex.HOME;
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        //设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void init(){
        adapter = new MyNotifyInfoAdapter();
        lvMsg.setAdapter(adapter);
        // The list lives on the fragment, so if the view is rebuilt for the same instance, earlier
        // items appear at once and the tips stay hidden.
        if(adapter.getCount() < 1){
            tvTips.setVisibility(View.VISIBLE);
        }else {
            tvTips.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(HomeInfoEvent event) {
        int result = event.getResult();
        switch (result) {
            case HomeInfoEvent.SUCCESS:
                ArrayList<NotifyInfo> listInfos = event.getListInfos();
                // A null or empty list changes nothing. Items are not checked for duplicates, so a
                // repeated reply adds them again.
                if (listInfos != null && listInfos.size() > 0) {
                    for (NotifyInfo info : listInfos) {
                        // Each item goes to the front: a reply of A, B, C yields C, B, A ahead of
                        // any older items.
                        notifyInfoList.add(0, info);
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() < 1) {
                        tvTips.setVisibility(View.VISIBLE);
                    } else {
                        tvTips.setVisibility(View.GONE);
                    }
                }
                break;
            // A parse failure is only logged; other result codes fall through the switch with no
            // effect.
            case HomeInfoEvent.PARSE_ERRO:
                LogUtil.e("HomeFragment-onEventMainThread(HomeInfoEvent)-解析XML失败");
                break;
        }
    }

    private class MyNotifyInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifyInfoList == null ? 0 : notifyInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            return notifyInfoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across inserts at the front.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag; only new rows are inflated
            // and bound, once each.
            if(view != null){
                holder = (ViewHolder)view.getTag();
            }else {
                view = View.inflate(getActivity(), R.layout.item_msg, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            NotifyInfo ni = notifyInfoList.get(position);
            holder.tvTime.setText(ni.getTime());
            holder.tvContent.setText(ni.getContent());
            return view;
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment; binding it uses
     * MsgFragment$ViewHolder$$ViewBinder.
     */
    static class ViewHolder{
        @Bind(R.id.tv_msg_time)
        TextView tvTime;
        @Bind(R.id.tv_msg_content)
        TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
