/*
 * Shows the logged-in user, whether the login is remote or local, and the saved gateway address,
 * and offers a logout button. Logout stops the long connection and then its service, opens the
 * login screen and finishes the current activity, in that order.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solsato.smarthometv.LoginActivity;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.constant.MyConstant;
import cn.com.solsato.smarthometv.constant.TabIndex;
import cn.com.solsato.smarthometv.event.StopLongConnEvent;
import cn.com.solsato.smarthometv.service.LongConnService;
import cn.com.solsato.smarthometv.util.SPFUtil;

import com.sw.luupdevice.SWRequestData;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.LoginTypeUtil;

import de.greenrobot.event.EventBus;

/**
 * 设置界面,显示当前用户、登录模式和网关地址,可退出登录
 */
public class SettingFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records this tab as the current one, as the other tabs do in their onCreateView.
        MainActivity.currentTab = TabIndex.SET;
        view = inflater.inflate(R.layout.fragment_setting, container, false);
        TextView tvUser = view.findViewById(R.id.tv_setting_user);
        TextView tvMode = view.findViewById(R.id.tv_setting_mode);
        TextView tvGateway = view.findViewById(R.id.tv_setting_gateway);
        Button btnLogout = view.findViewById(R.id.btn_setting_logout);
        tvUser.setText(getString(R.string.setting_user, SWRequestData.getUserName()));
        // The mode word comes from LoginTypeUtil; the setting_mode format string then wraps it.
        String mode = LoginTypeUtil.isRemoteType() ? getString(R.string.setting_mode_remote) : getString(R.string.setting_mode_local);
        tvMode.setText(getString(R.string.setting_mode, mode));
        // LoginActivity saves the address under this key after a successful local login.
        String gatewayIP = SPFUtil.getString(getActivity(), MyConstant.GATEWAY_IP, "");
        tvGateway.setText(getString(R.string.setting_gateway, gatewayIP));
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // Focus starts on the logout button.
        btnLogout.requestFocus();
        return view;
    }

    /**
     * The long connection thread is stopped through the event first, while LongConnService is
     * still registered; stopping the service stops it too, with any reload or retry still pending.
     * LoginActivity fills in the saved user name and password itself.
     */
    private void logout() {
        LogUtil.e("SettingFragment-logout()-退出登录");
        EventBus.getDefault().post(new StopLongConnEvent());
        getActivity().stopService(new Intent(getActivity(), LongConnService.class));
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing removes the activity that hosts the tabs, so Back from the login screen does
        // not return to it.
        getActivity().finish();
    }
}
