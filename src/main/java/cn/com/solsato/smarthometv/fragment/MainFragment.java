/*
 * Home screen fragment built from eight tile layouts and six text views. A click on any tile first
 * records that tile in currentFocusOn. It then either posts a MainChangeFragmentEvent carrying a
 * new fragment for the subscriber to swap in, or, for messages, shows MsgFragment directly as a
 * dialog. Each onResume gives focus back to the recorded tile and refreshes the energy and
 * environment texts from DevicesUtil. The fragment is an EventBus subscriber only between onStart
 * and onStop, and in that window an UpdateMainUIEvent triggers the same refresh.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.MainChangeFragmentEvent;
import cn.com.solsato.smarthometv.event.UpdateMainUIEvent;
import cn.com.solsato.smarthometv.util.DevicesUtil;

import com.solsato.smarthome.po.DevicesLVItem;
import com.solsato.smarthome.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 主界面,使用RelativeLayout做容器,不使用ListView,要求所有控件都能获得焦点
 */
public class MainFragment extends Fragment {

    @Bind(R.id.rl_main_energy)
    RelativeLayout rlMainEnergy;
    @Bind(R.id.rl_main_environment)
    RelativeLayout rlMainEnvironment;
    @Bind(R.id.rl_main_dev)
    RelativeLayout rlMainDev;
    @Bind(R.id.rl_main_scene)
    RelativeLayout rlMainScene;
    @Bind(R.id.rl_main_msg)
    RelativeLayout rlMainMsg;
    @Bind(R.id.rl_main_mall)
    RelativeLayout rlMainMall;
    @Bind(R.id.rl_main_life)
    RelativeLayout rlMainLife;
    @Bind(R.id.rl_main_set)
    RelativeLayout rlMainSet;
    @Bind(R.id.tv_main_socket_count)
    TextView tvSocketCount;
    @Bind(R.id.tv_main_energy_value)
    TextView tvHigherEnergy;
    @Bind(R.id.tv_main_current_electric_period)
    TextView tvCurrentElectricPeriod;
    @Bind(R.id.tv_pm_value)
    TextView tvPM25;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.tv_humitidy)
    TextView tvHumitidy;

    private View view;

    /**
     * Codes for the tile that last took a click. checkFocus maps each code back to its view, so a
     * new tile needs both a code here and a case there.
     */
    private static final int FOCUS_ON_ENVIRONMENT = 0;//聚焦在环境下
    private static final int FOCUS_ON_ENERGY = 1;//聚焦在能耗上
    private static final int FOCUS_ON_DEV = 2;//聚焦在设备上
    private static final int FOCUS_ON_SCENE = 3;//聚焦在场景上
    private static final int FOCUS_ON_MSG = 4;//聚焦在消息上
    private static final int FOCUS_ON_MALL = 5;//聚焦在家居商城上
    private static final int FOCUS_ON_LIFE = 6;//聚焦在生活服务上
    private static final int FOCUS_ON_SET = 7;//聚焦在设置上

    /**
     * Lives as long as this fragment instance, so a new instance starts on the environment tile.
     */
    private int currentFocusOn = FOCUS_ON_ENVIRONMENT;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so UpdateMainUIEvent is only handled while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the home tab in the activity-wide static. MsgFragment sets it to TabIndex.INFO while
        // its dialog is open.
        MainActivity.currentTab = TabIndex.HOME;
        view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestFocus has no effect on a view that is not focusable, so these two tiles are made
        // focusable before checkFocus runs.
        rlMainEnvironment.setFocusable(true);
        rlMainEnergy.setFocusable(true);
        checkFocus();
        // Refreshed on every resume because UpdateMainUIEvent posts that came while the fragment
        // was stopped were not delivered.
        updateEnergyDate();

    }

    /**
     * 每次进入主界面需要恢复前一次的聚焦状态
     */
    private void checkFocus(){
        // Example: after clickScene sets currentFocusOn to 3, coming back to this screen hits the
        // FOCUS_ON_SCENE case and rlMainScene takes focus. A value outside 0..7 matches no case,
        // and focus is left as it is.
        switch (currentFocusOn) {
            case FOCUS_ON_ENVIRONMENT:
                rlMainEnvironment.requestFocus();
                break;
            case FOCUS_ON_ENERGY:
                rlMainEnergy.requestFocus();
                break;
            case FOCUS_ON_DEV:
                rlMainDev.requestFocus();
                break;
            case FOCUS_ON_SCENE:
                rlMainScene.requestFocus();
                break;
            case FOCUS_ON_MSG:
                rlMainMsg.requestFocus();
                break;
            case FOCUS_ON_MALL:
                rlMainMall.requestFocus();
                break;
            case FOCUS_ON_LIFE:
                rlMainLife.requestFocus();
                break;
            case FOCUS_ON_SET:
                rlMainSet.requestFocus();
                break;
        }
    }

    @OnClick(R.id.rl_main_dev)
    public void clickDev(){
        currentFocusOn = FOCUS_ON_DEV;
        LogUtil.e("点击设备控制");
        // The fragment is only handed over in the event; the subscriber decides how it replaces
        // this screen.
        EventBus.getDefault().post(new MainChangeFragmentEvent(new DevFragment()));
    }

    @OnClick(R.id.rl_main_mall)
    public void clickMall() {
        currentFocusOn = FOCUS_ON_MALL;
        String url = "http://www.homemall.example";
        MallFragment mf = new MallFragment();
        Bundle bundle = new Bundle();
        // These keys, url, icon and title, must match the ones MallFragment reads from its
        // arguments.
        bundle.putString("url", url);
        bundle.putInt("icon", R.drawable.icon_main_mall);
        bundle.putString("title", "家居商城");
        mf.setArguments(bundle);
        EventBus.getDefault().post(new MainChangeFragmentEvent(mf));
    }

    @OnClick(R.id.rl_main_scene)
    public void clickScene(){
        currentFocusOn = FOCUS_ON_SCENE;
        LogUtil.e("点击场景控制");
        EventBus.getDefault().post(new MainChangeFragmentEvent(new SceneFragment()));
    }

    @OnClick(R.id.rl_main_energy)
    public void clickEnergy(){
        currentFocusOn = FOCUS_ON_ENERGY;
        LogUtil.e("点击能耗信息");
        EventBus.getDefault().post(new MainChangeFragmentEvent(new EnergyFragment()));
    }

    @OnClick(R.id.rl_main_environment)
    public void clickEnvironment() {
        currentFocusOn = FOCUS_ON_ENVIRONMENT;
        EventBus.getDefault().post(new MainChangeFragmentEvent(new EnvironmentFragment()));
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so the
     * TextViews can be set directly.
     */
    public void onEventMainThread(UpdateMainUIEvent event){
        updateEnergyDate();
    }

    @OnClick(R.id.rl_main_msg)
    public void clickMsg() {
        currentFocusOn = FOCUS_ON_MSG;
        MsgFragment mf = new MsgFragment();
        // Theme 0 keeps the default theme for the no-title style.
        mf.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Shown as a dialog over this screen rather than through MainChangeFragmentEvent; the tag
        // mf names it in the fragment manager.
        mf.show(getFragmentManager(), "mf");
    }


    @OnClick(R.id.rl_main_life)
    public void clickLife() {
        currentFocusOn = FOCUS_ON_LIFE;
        EventBus.getDefault().post(new MainChangeFragmentEvent(new LifeFragment()));
    }

    @OnClick(R.id.rl_main_set)
    public void clickSet() {
        currentFocusOn = FOCUS_ON_SET;
        EventBus.getDefault().post(new MainChangeFragmentEvent(new SettingFragment()));
    }

    private void updateEnergyDate(){
        LogUtil.e("MainFragment.java-updateEnergyDate()-更新主界面能耗信息");
        // The count gets the 个 counter appended, so a count of 3 shows as 3个.
        tvSocketCount.setText(DevicesUtil.getEnergyDevCount() + "个");
        tvHigherEnergy.setText(DevicesUtil.getMaxPowerValue());
        DevicesLVItem dev = DevicesUtil.getPM25Dev();
        // With no PM2.5 device, the three environment texts are left as they were.
        if(dev != null){
            LogUtil.e("更新环境信息值");
            tvPM25.setText(dev.getPm25Value());
            tvTemp.setText(dev.getTempValue());
            tvHumitidy.setText(dev.getHumitidyValue());
        }
    }

}
