/*
 * Fills the HightLight field of a Detail.ViewHolder1 from its row and clears it again on unbind.
 * The constructor finds the required view by id, and the quoted field description names the field
 * in the error raised if the view is missing. A second unbind throws.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.HightLight;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail$ViewHolder1_ViewBinding implements Unbinder {
  private Detail.ViewHolder1 target;

  @UiThread
  public Detail$ViewHolder1_ViewBinding(Detail.ViewHolder1 target, View source) {
    this.target = target;

    target.hightLight = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_hightLight, "field 'hightLight'", HightLight.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hightLight = null;
  }
}
