/*
 * Connects MsgFragment's list and tips views to its layout. bind finds and casts each required
 * view, throwing with the quoted field name if one is absent or mistyped, and unbind nulls both
 * fields.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.solsato.smarthometv.R;

public class MsgFragment$$ViewBinder<T extends cn.com.solsato.smarthometv.fragment.MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
    view = finder.findRequiredView(source, R.id.tv_msg_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_msg_tips, "field 'tvTips'");
  }

  @Override public void unbind(T target) {
    target.lvMsg = null;
    target.tvTips = null;
  }
}
