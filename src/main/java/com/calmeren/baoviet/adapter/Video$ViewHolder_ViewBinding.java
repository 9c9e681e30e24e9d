/*
 * Binds the four views of a video list row (thumbnail image, time, title and view-count texts)
 * into a Video.ViewHolder and releases them on unbind.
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

public class Video$ViewHolder_ViewBinding implements Unbinder {
  private Video.ViewHolder target;

  @UiThread
  public Video$ViewHolder_ViewBinding(Video.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a
    // mismatched layout fails when the holder is created.
    target.iv = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_item_iv, "field 'iv'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_item_tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_item_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_item_tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Video.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvCount = null;
  }
}
