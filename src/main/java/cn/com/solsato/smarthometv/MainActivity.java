/*
 * Hosts the app's screens as fragments swapped into one container after login. It starts
 * LongConnService, copies the logged-in credentials into Account and shows MainFragment, then
 * reacts to EventBus events. A MainChangeFragmentEvent swaps in the given fragment; an
 * OpenCameraEvent shows the door camera for 30 seconds, at most once a minute. Every swap goes on
 * the back stack, and back either pops it or, at the root, asks whether to exit.
 */
package cn.com.solsato.smarthometv;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.MainChangeFragmentEvent;
import cn.com.solsato.smarthometv.fragment.CameraFragment;
import cn.com.solsato.smarthometv.fragment.MainFragment;
import cn.com.solsato.smarthometv.service.LongConnService;

import com.sw.luupdevice.SWRequestData;
import com.solsato.smarthome.constant.Account;
import com.solsato.smarthome.event.OpenCameraEvent;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends AppCompatActivity {


    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the activity is
        // stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent longConnService = new Intent(this, LongConnService.class);
        startService(longConnService);
        Account.REMOTE_USERNAME = SWRequestData.getUserName();
        Account.REMOTE_PWD = SWRequestData.getPwd();
        init();
    }

    public static int currentTab = TabIndex.HOME;

    private void init() {
        changeFragment(new MainFragment());
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so fragment transactions are
     * safe to run here.
     */
    public void onEventMainThread(MainChangeFragmentEvent event) {
        LogUtil.e("MainAcitivty-onEventMainThread(MainChangeFragmentEvent event)-接收到消息");
        Fragment fragment = event.getFragment();
        if (fragment != null) {
            changeFragment(fragment);
        } else {
            ToastUtil.showToast(getApplicationContext(), "传入的碎片为空");
        }
    }

    /**
     * Time of the last accepted doorbell event, in elapsedRealtime milliseconds. Example: accepted
     * at 100 s, an event at 130 s is dropped (30 s < 60 s), and one at 161 s is accepted.
     */
    long oldTime = 0;

    private Handler handler = new Handler();

    public void onEventMainThread(OpenCameraEvent event) {
        long newTime = SystemClock.elapsedRealtime();
        if ((newTime - oldTime) > 60 * 1000) {
            oldTime = newTime;
            LogUtil.e("MainActivity-有人按门铃");
            Bundle bundle = new Bundle();
            bundle.putString("id", "VIEW-000000-XXXXX");
            bundle.putString("name", "门口摄像头");
            final CameraFragment cf = new CameraFragment();
            cf.setArguments(bundle);
            changeFragment(cf);

            // After 30 s, back is pressed once to leave the camera, but only if that fragment is
            // still resumed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only while the camera page is still shown: the user may have left it or the app.
                    if (cf.isResumed()) {
                        onBackPressed();
                    }
                }
            }, 30 * 1000);

            ToastUtil.showToast(getApplicationContext(), "有人按门铃", true);
        }
    }

    public void changeFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        // Every swap adds one entry, so after init the stack holds exactly one entry, for
        // MainFragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = this.getFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Example: with MainFragment then a camera page the count is 2 and back pops to
        // MainFragment; with only MainFragment the count is 1 and the exit dialog is shown.
        if (count > 1) {
            fm.popBackStack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this); // 先得到构造器
            builder.setTitle("退出应用").setIcon(R.drawable.alert_dialog_icon).setCancelable(true).setMessage("确认要退出示例智能吗?").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent longConnService = new Intent(MainActivity.this, LongConnService.class);
                    // The service is stopped before finishing, and System.exit then ends the whole
                    // process.
                    stopService(longConnService);
                    finish();
                    dialog.dismiss();
                    System.exit(0);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog dlg = builder.create();
            dlg.show();
        }
    }
}
