/*
 * Shows two tiles that each open a web page inside a new MallFragment. A click fills the
 * fragment's arguments with the page address under "url", an icon resource under "icon" and a
 * title under "title". It then posts a MainChangeFragmentEvent on the EventBus so the subscriber
 * that handles it can swap the fragment in.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.event.MainChangeFragmentEvent;

import de.greenrobot.event.EventBus;

/**
 * 首页－－切换到显示生活信息的fragment，显示家居生活的网页
 */
public class LifeFragment extends Fragment {

    @Bind(R.id.ll_life_health)
    LinearLayout llLife;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_life, container, false);
        ButterKnife.bind(this, view);
        // The health tile takes the initial focus so key navigation starts there.
        llLife.setFocusable(true);
        llLife.requestFocus();
        return view;
    }

    @OnClick(R.id.ll_life_health)
    public void clickHealth() {
        String url = "http://www.home-life.example";
        MallFragment mf = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("icon", R.drawable.icon_main_life);
        bundle.putString("title", "家居生活");
        mf.setArguments(bundle);
        EventBus.getDefault().post(new MainChangeFragmentEvent(mf));
    }

    @OnClick(R.id.ll_life_safe)
    public void clickSafe() {
        // Only the address differs from clickHealth; the icon and title are the same.
        String url = "http://www.safety-info.example/";
        MallFragment mf = new MallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("icon", R.drawable.icon_main_life);
        bundle.putString("title", "家居生活");
        mf.setArguments(bundle);
        EventBus.getDefault().post(new MainChangeFragmentEvent(mf));
    }
}
