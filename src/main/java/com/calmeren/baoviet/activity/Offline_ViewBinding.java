/*
 * Binds Offline's action bar and history list by id, from the window's decor view unless another
 * root is given. findRequiredViewAsType fails when a view is absent or of the wrong type, so the
 * layout must contain both ids.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Offline_ViewBinding implements Unbinder {
  private Offline target;

  @UiThread
  public Offline_ViewBinding(Offline target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Offline_ViewBinding(Offline target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Offline target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind reach the check above and throw
    // IllegalStateException.
    this.target = null;

    target.actionbar = null;
    target.lv = null;
  }
}
