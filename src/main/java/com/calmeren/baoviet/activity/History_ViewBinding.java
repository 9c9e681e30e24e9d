/*
 * Wires the History screen's banner, action bar, history list and delete button to views found
 * under a root view, and detaches them again. The one-argument constructor searches the whole
 * window, so it can run only after the content view is set. unbind is allowed once per binding.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Binds History's four views by id; a missing view fails at bind time. unbind clears the fields
 * and throws if called twice.
 */
public class History_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that was already released.
   */
  private History target;

  @UiThread
  public History_ViewBinding(History target) {
    // The decor view is the root of the whole window, so the searched views must already be in it
    // or every lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public History_ViewBinding(History target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another type; the quoted field name
    // is used in that message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_adview, "field 'banner'", Banner.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv'", ListView.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.btDelete, "field 'btDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    History target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind stops at the check above.
    this.target = null;

    target.banner = null;
    target.actionbar = null;
    target.lv = null;
    target.btDelete = null;
  }
}
