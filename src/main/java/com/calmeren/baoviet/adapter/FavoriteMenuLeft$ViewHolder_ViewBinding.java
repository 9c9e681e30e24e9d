/*
 * Binds the two views of a FavoriteMenuLeft row holder. The constructor finds the image view and
 * the text view inside the inflated row and stores them in the holder. unbind clears them again.
 * ButterKnife's required lookup throws if either id is missing from the row or names a view of
 * another type.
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

public class FavoriteMenuLeft$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteMenuLeft.ViewHolder target;

  @UiThread
  public FavoriteMenuLeft$ViewHolder_ViewBinding(FavoriteMenuLeft.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_grid_item_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_grid_item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteMenuLeft.ViewHolder target = this.target;
    // A binding can be cleared only once. The target is set to null before its fields are, so a
    // second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
