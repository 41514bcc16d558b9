/*
 * Connects MallFragment's WebView, icon and title fields to its layout. bind looks up each
 * required view, casts it onto target and fails with the quoted field name if a view is missing or
 * of the wrong type; unbind sets all three back to null.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.solsato.smarthometv.R;

public class MallFragment$$ViewBinder<T extends cn.com.solsato.smarthometv.fragment.MallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_mall, "field 'wvMall'");
    target.wvMall = finder.castView(view, R.id.wv_mall, "field 'wvMall'");
    view = finder.findRequiredView(source, R.id.iv_mall_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_mall_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_mall_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_mall_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.wvMall = null;
    target.ivIcon = null;
    target.tvTitle = null;
  }
}
