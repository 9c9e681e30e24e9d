/*
 * Connects a SelectCategory.ViewHolderGroup to the views of one inflated group row. The
 * constructor fills the holder's title text and arrow image fields from the source view, and
 * unbind later clears them and drops the holder reference, so the two calls must run in that
 * order.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class SelectCategory$ViewHolderGroup_ViewBinding implements Unbinder {
  private SelectCategory.ViewHolderGroup target;

  @UiThread
  public SelectCategory$ViewHolderGroup_ViewBinding(SelectCategory.ViewHolderGroup target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_group_tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_group_iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategory.ViewHolderGroup target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iv = null;
  }
}
