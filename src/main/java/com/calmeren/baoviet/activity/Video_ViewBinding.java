/*
 * Fills seven view fields of Video by finding each id in the given root view with the required
 * type, and nulls the same fields in unbind. The single-argument constructor passes the window's
 * decor view as root. unbind works once: target is cleared on the first call and a second call
 * throws IllegalStateException.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.VideoView;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Binds and unbinds the views of {@link Video}.
 **/
public class Video_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the fields have already been cleared.
   */
  private Video target;

  @UiThread
  public Video_ViewBinding(Video target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the views of the activity by their IDs and assigns them to the target's fields.
   * @param  target Video target
   * @param  source top-level View of the Activity
   */
  @UiThread
  public Video_ViewBinding(Video target, View source) {
    this.target = target;

    // VideoView here is the app's own customview class, not the platform widget, so the layout
    // must declare that class at this id for the type check to pass.
    target.vv = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_vv, "field 'vv'", VideoView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_lv, "field 'lv'", ListView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_rl_download_tvView, "field 'tvView'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_rl_download_rlDownload_tv, "field 'tvDownload'", TextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_rl_download_rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_rl_download_tvTitle, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_adview, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper public void unbind() {
    Video target = this.target;
    // Throwing rather than returning makes a repeated unbind fail loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vv = null;
    target.lv = null;
    target.tvView = null;
    target.tvDownload = null;
    target.rlDownload = null;
    target.tvTitle = null;
    target.banner = null;
  }
}
