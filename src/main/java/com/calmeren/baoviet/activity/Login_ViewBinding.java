/*
 * Fills five view fields of the Login screen from views under a root view and nulls them on
 * unbind. The fields are two text views, a progress bar, the Facebook login button and a layout.
 * Binding from the window needs the content view already set, and a second unbind throws.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Holds its target only from construction until unbind; after that it keeps no reference to the
 * screen.
 */
public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Searches the window's decor view, so it must follow the screen's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.tvDieuKhoan = Utils.findRequiredViewAsType(source, R.id.tvDieuKhoan, "field 'tvDieuKhoan'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // The field loginButton reads the id login_button; the field and id names differ, and the
    // lookup depends only on the id.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rlLogin, "field 'rlLogin'", RelativeLayout.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes any later unbind hit the check above.
    this.target = null;

    target.tvDieuKhoan = null;
    target.pb = null;
    target.loginButton = null;
    target.rlLogin = null;
    target.tvAppName = null;
  }
}
