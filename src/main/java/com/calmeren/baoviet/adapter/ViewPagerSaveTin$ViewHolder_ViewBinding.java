/*
 * Binds the six views of a saved-news row into a ViewPagerSaveTin.ViewHolder, and releases them in
 * unbind. These include the swipe layout and the bottom panel that holds the delete text. Each
 * view is looked up by id in the inflated row, and the lookup fails if the id is missing or the
 * view has a different type.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class ViewPagerSaveTin$ViewHolder_ViewBinding implements Unbinder {
  private ViewPagerSaveTin.ViewHolder target;

  @UiThread
  public ViewPagerSaveTin$ViewHolder_ViewBinding(ViewPagerSaveTin.ViewHolder target, View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvDelete, "field 'tvDelete'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvDes, "field 'tvDes'", TextView.class);
    // The bottom panel and swipe layout ids lack the prefix the row's other ids share, so the row
    // layout must define them under exactly these names.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_wrapper, "field 'llBottom'", LinearLayout.class);
    target.swItem = Utils.findRequiredViewAsType(source, R.id.slItem, "field 'swItem'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, and the field is nulled before the views are cleared. A
    // repeated unbind therefore throws instead of running again.
    ViewPagerSaveTin.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.llBottom = null;
    target.swItem = null;
  }
}
