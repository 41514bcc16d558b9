/*
 * Connects the life screen's layout to a LifeFragment. The health tile is stored in llLife, and
 * the health and safety tiles both get debounced click listeners that call clickHealth and
 * clickSafe. The safety tile is looked up only for its listener, so unbind has just the one field
 * to clear.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.solsato.smarthometv.R;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_life_health, "field 'llLife' and method 'clickHealth'");
    target.llLife = finder.castView(view, R.id.ll_life_health, "field 'llLife'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickHealth();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_life_safe, "method 'clickSafe'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickSafe();
        }
      });
  }

  @Override public void unbind(T target) {
    target.llLife = null;
  }
}
