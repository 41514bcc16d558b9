/*
 * Binds LoginActivity's username and password fields and its login button to views found in the
 * given source, and clears the two fields again on unbind. The button's click goes through
 * ButterKnife's debouncing listener, so quick repeated taps call clickLogin only once. unbind
 * nulls only the fields; the listener stays on the button.
 */
package cn.com.solsato.smarthometv;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends cn.com.solsato.smarthometv.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_login_username, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_login_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLogin();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etUserName = null;
    target.etPwd = null;
  }
}
