/*
 * Connects SelectCategory's actionbar, expandableListView and banner fields to the views with
 * matching ids under a root view, and nulls them again on unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type.
 * Binding therefore needs the activity's layout to be set first.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class SelectCategory_ViewBinding implements Unbinder {
  private SelectCategory target;

  @UiThread
  public SelectCategory_ViewBinding(SelectCategory target) {
    // The window's decor view is the root, so the ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCategory_ViewBinding(SelectCategory target, View source) {
    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_exlv, "field 'expandableListView'", ExpandableListView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_adview, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategory target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.expandableListView = null;
    target.banner = null;
  }
}
