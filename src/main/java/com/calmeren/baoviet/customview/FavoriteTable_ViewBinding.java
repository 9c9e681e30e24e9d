/*
 * Binds the single LinearLayout field ll of a FavoriteTable from its layout and nulls it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class FavoriteTable_ViewBinding implements Unbinder {
  private FavoriteTable target;

  @UiThread
  public FavoriteTable_ViewBinding(FavoriteTable target) {
    // Uses the table itself as the view searched for the id.
    this(target, target);
  }

  @UiThread
  public FavoriteTable_ViewBinding(FavoriteTable target, View source) {
    this.target = target;

    // Throws when favorite_table_ll is absent from source or is not a LinearLayout.
    target.ll = Utils.findRequiredViewAsType(source, R.id.favorite_table_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteTable target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
  }
}
