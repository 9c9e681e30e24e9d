/*
 * Looks up the Home activity's drawer, action bar, two slider menus, tab strip and view pager by
 * id under a root view, and stores them in its fields; unbind clears them again. Each lookup
 * throws if the id is absent or the view has a different type, and unbind throws if called a
 * second time.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.SliderMenuLeft;
import com.calmeren.baoviet.customview.SliderMenuRight;
import com.calmeren.baoviet.customview.SlidingTabLayout;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Home_ViewBinding implements Unbinder {
  private Home target;

  /**
   * Searches the activity's decor view, so the activity's layout must be set before this object is
   * built.
   */
  @UiThread
  public Home_ViewBinding(Home target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home_ViewBinding(Home target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.sliderMenuLeft = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_menuleft, "field 'sliderMenuLeft'", SliderMenuLeft.class);
    target.sliderMenuRight = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_menuright, "field 'sliderMenuRight'", SliderMenuRight.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_header_tabs, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_home_screen_viewpager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Nulling target before the fields means a repeat call sees null and fails with
   * IllegalStateException. All six fields are then nulled so Home drops its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    Home target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.actionbar = null;
    target.sliderMenuLeft = null;
    target.sliderMenuRight = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
