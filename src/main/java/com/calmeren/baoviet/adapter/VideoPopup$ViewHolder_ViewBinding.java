/*
 * Binds the image and text views of a video popup row into a VideoPopup.ViewHolder, and releases
 * them again in unbind. The constructor finds each view by id inside the given row view.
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

public class VideoPopup$ViewHolder_ViewBinding implements Unbinder {
  private VideoPopup.ViewHolder target;

  @UiThread
  public VideoPopup$ViewHolder_ViewBinding(VideoPopup.ViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.fragment_video_popup_item_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_video_popup_item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPopup.ViewHolder target = this.target;
    // Nulling target before clearing the fields means a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
