/*
 * Connects nine view fields of VideoView in this package to views found under a source view, and
 * disconnects them again. Unlike the list variant, its videoview field is a TextureView, and it
 * also binds an ivFullscreen image. The two-argument constructor looks up and casts each id, the
 * one-argument form searches the target itself, and unbind nulls every field once, throwing on a
 * repeat call.
 */
package com.calmeren.baoviet.customview;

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

public class VideoView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here is what marks the binding as cleared.
     */
    private VideoView target;

    @UiThread
    public VideoView_ViewBinding(VideoView target) {
        this(target, target);
    }

    @UiThread
    public VideoView_ViewBinding(VideoView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the named
        // type, and the message names the field, so a mismatched layout fails at bind time.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_tv, "field 'videoview'", TextureView.class);
        target.ivFullscreen = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller_full_iv, "field 'ivFullscreen'", ImageView.class);
        target.ivPause = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller_pause_iv, "field 'ivPause'", ImageView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_pb, "field 'pb'", ProgressBar.class);
        target.rlController = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller, "field 'rlController'", RelativeLayout.class);
        target.rlFullScreen = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller_full, "field 'rlFullScreen'", RelativeLayout.class);
        target.rlPause = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller_pause, "field 'rlPause'", RelativeLayout.class);
        target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_rl, "field 'rlVideoView'", RelativeLayout.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.activity_video_screen_videoview_controller_sb, "field 'sb'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind hits the check above.
        this.target = null;

        target.videoview = null;
        target.ivFullscreen = null;
        target.ivPause = null;
        target.pb = null;
        target.rlController = null;
        target.rlFullScreen = null;
        target.rlPause = null;
        target.rlVideoView = null;
        target.sb = null;
    }
}
