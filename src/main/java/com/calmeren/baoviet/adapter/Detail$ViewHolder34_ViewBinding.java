/*
 * Fills the VideoViewOnListNew field of a Detail.ViewHolder34 from its row and clears it on
 * unbind; Detail uses this holder for rows started by playDirrect and by playYoutube.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.VideoViewOnListNew;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail$ViewHolder34_ViewBinding implements Unbinder {
  private Detail.ViewHolder34 target;

  @UiThread
  public Detail$ViewHolder34_ViewBinding(Detail.ViewHolder34 target, View source) {
    this.target = target;

    // The view must exist in the row and be a VideoViewOnListNew, or the lookup fails naming field
    // videoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv, "field 'videoView'", VideoViewOnListNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder34 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
