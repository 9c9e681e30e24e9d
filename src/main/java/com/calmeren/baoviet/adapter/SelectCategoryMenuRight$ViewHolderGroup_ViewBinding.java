/*
 * Binds the group row's title text and rotated indicator image from an inflated view into a
 * SelectCategoryMenuRight.ViewHolderGroup, and clears both references again on unbind.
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

public class SelectCategoryMenuRight$ViewHolderGroup_ViewBinding implements Unbinder {
  private SelectCategoryMenuRight.ViewHolderGroup target;

  @UiThread
  public SelectCategoryMenuRight$ViewHolderGroup_ViewBinding(SelectCategoryMenuRight.ViewHolderGroup target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // mismatched layout fails when the holder is built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_group_tvTitle, "field 'tvTitle'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_group_iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryMenuRight.ViewHolderGroup target = this.target;
    // target doubles as the bound flag, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iv = null;
  }
}
