/*
 * Connects the nine @BindView fields of VideoViewOnListNew to views found under a source view, and
 * disconnects them again. The two-argument constructor looks up each id and casts the result to
 * its field's type; the one-argument form uses the target itself as the source. unbind nulls every
 * field and works once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class VideoViewOnListNew_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here is what marks the binding as cleared.
     */
    private VideoViewOnListNew target;

    @UiThread
    public VideoViewOnListNew_ViewBinding(VideoViewOnListNew target) {
        this(target, target);
    }

    @UiThread
    public VideoViewOnListNew_ViewBinding(VideoViewOnListNew target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is of another type,
        // and the quoted field name appears in the message, so a layout missing any of these views
        // fails at bind time.
        target.videoview = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_vv, "field 'videoview'", android.widget.VideoView.class);
        target.ivPause = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_controller_pause_iv, "field 'ivPause'", ImageView.class);
        target.rlController = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_controller, "field 'rlController'", RelativeLayout.class);
        target.rlFullScreen = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_controller_full, "field 'rlFullScreen'", RelativeLayout.class);
        target.rlPause = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_controller_pause, "field 'rlPause'", RelativeLayout.class);
        target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_rl, "field 'rlVideoView'", RelativeLayout.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_controller_sb, "field 'sb'", SeekBar.class);
        target.ivTemp = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_ivTemp, "field 'ivTemp'", ImageView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.fragment_detail_item_video_vv_news_pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoViewOnListNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        // After this, progressUpdate finds sb and videoview null and skips its update, while still
        // rescheduling itself.
        target.videoview = null;
        target.ivPause = null;
        target.rlController = null;
        target.rlFullScreen = null;
        target.rlPause = null;
        target.rlVideoView = null;
        target.sb = null;
        target.ivTemp = null;
        target.pb = null;
    }
}
