/*
 * Finds each view of VideoFull by id in the given root view, checks its type and stores it in the
 * matching activity field; unbind sets those same fields back to null. The single-argument
 * constructor delegates with the window's decor view as root. unbind works once: the first call
 * clears target, and a second call throws IllegalStateException.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Binds and unbinds the views of {@link VideoFull}.
 **/
public class VideoFull_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as already cleared.
   */
  private VideoFull target;

  @UiThread
  public VideoFull_ViewBinding(VideoFull target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up the views of the activity by their IDs and assigns them to the target's fields.
   * @param  target VideoFull target
   * @param  source top-level View of the Activity
   */
  @UiThread
  public VideoFull_ViewBinding(VideoFull target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type, otherwise Utils fails with the quoted field
    // description; the ids must belong to the videofullscreen layout set in onCreate.
    target.tv = Utils.findRequiredViewAsType(source, R.id.videofullscreen_tv, "field 'tv'", TextureView.class);
    target.rlController = Utils.findRequiredViewAsType(source, R.id.videofullscreen_controller, "field 'rlController'", RelativeLayout.class);
    target.rlPause = Utils.findRequiredViewAsType(source, R.id.videofullscreen_controller_pause, "field 'rlPause'", RelativeLayout.class);
    target.ivPause = Utils.findRequiredViewAsType(source, R.id.videofullscreen_controller_pause_iv, "field 'ivPause'", ImageView.class);
    target.rlFullScreen = Utils.findRequiredViewAsType(source, R.id.videofullscreen_controller_full, "field 'rlFullScreen'", RelativeLayout.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.videofullscreen_controller_sb, "field 'sb'", SeekBar.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.videofullscreen_pb, "field 'pb'", ProgressBar.class);
    target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.videofullscreen_rl, "field 'rlVideoView'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    // Copies the target to a local before clearing the field, so the views can still be nulled
    // after this binding drops its reference.
    VideoFull target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.rlController = null;
    target.rlPause = null;
    target.ivPause = null;
    target.rlFullScreen = null;
    target.sb = null;
    target.pb = null;
    target.rlVideoView = null;
  }
}
