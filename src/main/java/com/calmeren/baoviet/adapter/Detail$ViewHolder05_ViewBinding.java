/*
 * Fills the text view field of a Detail.ViewHolder05 from its row and clears it again on unbind.
 * The constructor stores the target, then looks up the required view by id; unbind nulls both, so
 * a second call throws IllegalStateException.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail$ViewHolder05_ViewBinding implements Unbinder {
  private Detail.ViewHolder05 target;

  @UiThread
  public Detail$ViewHolder05_ViewBinding(Detail.ViewHolder05 target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder05 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
