/*
 * Fills the image view field of a Detail.ViewHolder2 from its row and clears it again when unbind
 * is called.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail$ViewHolder2_ViewBinding implements Unbinder {
  private Detail.ViewHolder2 target;

  @UiThread
  public Detail$ViewHolder2_ViewBinding(Detail.ViewHolder2 target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the field makes any later unbind hit the null check and
    // throw, rather than clearing twice.
    this.target = null;

    target.imageView = null;
  }
}
