package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Binds Weather's action bar and banner by id; the other views are looked up by the screen
 * itself. unbind clears the fields and throws if called twice.
 */
public class Weather_ViewBinding implements Unbinder {
  private Weather target;

  @UiThread
  public Weather_ViewBinding(Weather target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Weather_ViewBinding(Weather target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", BaseActionbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Weather target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.banner = null;
  }
}
