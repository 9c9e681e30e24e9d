/*
 * Binds the single ListView of a ViewPagerSaveTin from its layout and clears it on unbind. The
 * lookup throws if the id is not found or has the wrong type. A second unbind throws because the
 * target is already null.
 */
package com.calmeren.baoviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class ViewPagerSaveTin_ViewBinding implements Unbinder {
  private ViewPagerSaveTin target;

  @UiThread
  public ViewPagerSaveTin_ViewBinding(ViewPagerSaveTin target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerSaveTin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
