/*
 * Fills a message row holder with its time and content text views, taken from the row view passed
 * as source. It fails with the field name if either view is missing or of the wrong type, and
 * unbind clears both references.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.solsato.smarthometv.R;

public class MsgFragment$ViewHolder$$ViewBinder<T extends cn.com.solsato.smarthometv.fragment.MsgFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_msg_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_msg_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvContent = null;
  }
}
