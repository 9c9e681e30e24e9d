/*
 * Binds OtherApp's action bar and list view by id, from the window's decor view unless another
 * root view is passed. Each lookup fails when its view is absent or of the wrong type, so the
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

public class OtherApp_ViewBinding implements Unbinder {
  private OtherApp target;

  @UiThread
  public OtherApp_ViewBinding(OtherApp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherApp_ViewBinding(OtherApp target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_otherapp_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.activity_otherapp_screen_lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind hit the check above and throw, and nulling the
    // fields stops the activity from holding its views.
    this.target = null;

    target.actionbar = null;
    target.lv = null;
  }
}
