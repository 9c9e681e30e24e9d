/*
 * Fills the four views of a Detail.ViewHolder6 row from its layout and clears them on unbind. The
 * constructor looks up the container, image, title and description views by id in that order, each
 * required and checked against its class, so a missing one stops binding at that field.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail$ViewHolder6_ViewBinding implements Unbinder {
  private Detail.ViewHolder6 target;

  @UiThread
  public Detail$ViewHolder6_ViewBinding(Detail.ViewHolder6 target, View source) {
    this.target = target;

    target.rlLienquan = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_lienquan_rl, "field 'rlLienquan'", RelativeLayout.class);
    target.ivLienquan = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_lienquan_iv, "field 'ivLienquan'", ImageView.class);
    target.tvLienquanTitle = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_lienquan_tvTitle, "field 'tvLienquanTitle'", TextView.class);
    target.tvLienquanDes = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_lienquan_tvDes, "field 'tvLienquanDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so an unbind called twice fails at the
    // null check instead of reaching the fields.
    this.target = null;

    target.rlLienquan = null;
    target.ivLienquan = null;
    target.tvLienquanTitle = null;
    target.tvLienquanDes = null;
  }
}
