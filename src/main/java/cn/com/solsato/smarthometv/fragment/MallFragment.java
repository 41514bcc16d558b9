/*
 * Shows a web page with a header icon and title, all three taken from the fragment's arguments.
 * onCreateView binds the views and copies url, icon and title out of the arguments, and then init
 * pushes them into the views. The arguments must be read before init, or init would load and show
 * the field defaults.
 */
package cn.com.solsato.smarthometv.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.solsato.smarthometv.R;

public class MallFragment extends Fragment {

    @Bind(R.id.wv_mall)
    WebView wvMall;
    @Bind(R.id.iv_mall_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_mall_title)
    TextView tvTitle;

    private View view;
    private String url;
    private int iconResource;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mall, container, false);
        ButterKnife.bind(this, view);
        if(getArguments() != null){
            url = getArguments().getString("url");
            iconResource = getArguments().getInt("icon");
            title = getArguments().getString("title");
        }
        init();
        return view;
    }

    private void init(){
        wvMall.getSettings().setJavaScriptEnabled(true);
        wvMall.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvMall.setWebViewClient(new WebViewClient());
        wvMall.loadUrl(url);
        ivIcon.setImageResource(iconResource);
        tvTitle.setText(title);
    }

}
