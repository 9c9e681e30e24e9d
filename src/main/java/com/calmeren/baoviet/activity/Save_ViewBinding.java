/*
 * Binds Save's view pager, action bar, tab strip and banner by id, from the window's decor view
 * unless another root view is given. Each lookup fails when its view is missing or of the wrong
 * type, so the layout must contain all four ids before Save can use these fields.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.SlidingTabLayoutSave;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Save_ViewBinding implements Unbinder {
  private Save target;

  @UiThread
  public Save_ViewBinding(Save target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Save_ViewBinding(Save target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_viewpager, "field 'mViewpager'", ViewPager.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_tabs, "field 'slidingTabLayout'", SlidingTabLayoutSave.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_save_screen_adview, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Save target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw
    // IllegalStateException. Nulling the four fields afterwards stops the activity from keeping
    // references to its views once unbound.
    this.target = null;

    target.mViewpager = null;
    target.actionbar = null;
    target.slidingTabLayout = null;
    target.banner = null;
  }
}
