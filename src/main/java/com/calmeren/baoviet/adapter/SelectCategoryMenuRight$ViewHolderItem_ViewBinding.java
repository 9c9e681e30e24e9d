/*
 * Binds the twelve views of one child row into a SelectCategoryMenuRight.ViewHolderItem and nulls
 * them on unbind. The row has three slots, and each slot has a container layout, an image, a text
 * and a checkbox. The constructor looks every view up in the inflated row once, and the adapter
 * then reuses these references each time the row is recycled.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class SelectCategoryMenuRight$ViewHolderItem_ViewBinding implements Unbinder {
  private SelectCategoryMenuRight.ViewHolderItem target;

  @UiThread
  public SelectCategoryMenuRight$ViewHolderItem_ViewBinding(SelectCategoryMenuRight.ViewHolderItem target,
      View source) {
    this.target = target;

    // Slot numbers match across fields: rl1, iv1, tv1 and cb1 belong to the first entry of a row,
    // and likewise for 2 and 3. Each lookup throws if the id is missing or the view has another
    // type.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl3, "field 'rl3'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv3, "field 'iv3'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv3, "field 'tv3'", TextView.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb3, "field 'cb3'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategoryMenuRight.ViewHolderItem target = this.target;
    // target is nulled just below, so a repeated unbind reaches this throw instead of clearing a
    // holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer points at any of the row's views.
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
  }
}
