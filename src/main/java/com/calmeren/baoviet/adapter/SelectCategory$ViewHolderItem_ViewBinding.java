/*
 * Connects a SelectCategory.ViewHolderItem to the sixteen views of one inflated child row: four
 * containers, four images, four labels and four check boxes, one of each per cell. The constructor
 * looks each one up by id in the source view and assigns it to the holder's matching field. unbind
 * reverses this by nulling every field and the held reference.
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

/**
 * Holds the bound holder only between construction and unbind; a null value marks the binding as
 * already released.
 */
public class SelectCategory$ViewHolderItem_ViewBinding implements Unbinder {
  private SelectCategory.ViewHolderItem target;

  @UiThread
  public SelectCategory$ViewHolderItem_ViewBinding(SelectCategory.ViewHolderItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the row layout
    // or the view has another type, so the layout and these ids must stay in step.
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl3, "field 'rl3'", RelativeLayout.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_rl4, "field 'rl4'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_iv4, "field 'iv4'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_tv4, "field 'tv4'", TextView.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.activity_select_category_screen_row_item_cb4, "field 'cb4'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCategory.ViewHolderItem target = this.target;
    // Calling unbind twice throws here instead of nulling fields on a holder that is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be collected even while the holder object is still
    // referenced; any later dereference of these fields through the holder would throw
    // NullPointerException.
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
  }
}
