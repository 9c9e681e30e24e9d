/*
 * Binds five views of a saved-video row into a ViewPagerSaveVideo.ViewHolder, and clears them in
 * unbind. The row uses the saved-news row layout and its ids but binds no swipe layout.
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

import com.calmeren.docbao.baomoi24h.new2017.R;

public class ViewPagerSaveVideo$ViewHolder_ViewBinding implements Unbinder {
  private ViewPagerSaveVideo.ViewHolder target;

  @UiThread
  public ViewPagerSaveVideo$ViewHolder_ViewBinding(ViewPagerSaveVideo.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvDelete, "field 'tvDelete'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.fragment_listview_save_row_savetin_tvDes, "field 'tvDes'", TextView.class);
    // A missing or differently typed view for any of these ids fails at bind time instead of
    // later, when the view is used.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_wrapper, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, and the field is nulled first, so a repeated unbind throws
    // IllegalStateException.
    ViewPagerSaveVideo.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.llBottom = null;
  }
}
