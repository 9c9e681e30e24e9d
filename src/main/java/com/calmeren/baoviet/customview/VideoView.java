/*
 * A RelativeLayout that plays a stream URL on a TextureView through one MediaPlayer, with an
 * overlay controller for play/pause, seeking, fullscreen and back. The player is created only when
 * the TextureView's surface becomes available, so a playM3u8 call that comes earlier is parked in
 * pendingM3u8 and loaded by onSurfaceTextureAvailable. A single Handler runs two tasks: a
 * once-a-second loop that copies the playback position to the SeekBar, and a delayed task that
 * hides the controller 3000 ms after it was shown. Back and fullscreen clicks go to an
 * onActionFromVideoView listener set by the host, and the host can push fullscreen state back with
 * changeStateFullScreen.
 */
package com.calmeren.baoviet.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.Video;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

/**
 * Registers itself as the TextureView's surface listener, so the four surface callbacks at the end
 * drive when the player exists and when it pauses.
 */
public class VideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {

    /**
     * Null until the first onSurfaceTextureAvailable; it is created only while null, so later
     * surfaces reuse the same player.
     */
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.activity_video_screen_videoview_rl)
    RelativeLayout rlVideoView;
    @BindView(R.id.activity_video_screen_videoview_controller)
    RelativeLayout rlController;
    @BindView(R.id.activity_video_screen_videoview_controller_pause)
    RelativeLayout rlPause;
    @BindView(R.id.activity_video_screen_videoview_controller_full)
    RelativeLayout rlFullScreen;
    @BindView(R.id.activity_video_screen_videoview_controller_full_iv)
    ImageView ivFullscreen;
    @BindView(R.id.activity_video_screen_videoview_controller_pause_iv)
    ImageView ivPause;
    @BindView(R.id.activity_video_screen_videoview_pb)
    ProgressBar pb;
    @BindView(R.id.activity_video_screen_videoview_controller_sb)
    SeekBar sb;

    @BindView(R.id.activity_video_screen_videoview_tv)
    TextureView videoview;

    /**
     * May stay null; every call through it is null-checked first.
     */
    private onActionFromVideoView mOnActionFromVideoView;
    private Handler handler;
    private Runnable hiddenController;
    private Runnable progressUpdate;
    // A stream asked for before the surface built the player; onSurfaceTextureAvailable loads it.
    private String pendingM3u8;

    /**
     * Flipped by the fullscreen button and by changeStateFullScreen; hiddenController reads it to
     * decide whether to also hide the system UI.
     */
    public boolean isFullscreen = false;

    /**
     * Host callbacks; onClickFullscreen receives the state after the toggle, not before.
     */
    public interface onActionFromVideoView {
        void onClickBack();
        void onClickFullscreen(boolean isFullscreen);
    }

    public VideoView(Context context) {
        super(context);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The handler and runnables are built before inflation, but the click and seek listeners only
     * after ButterKnife.bind, because the bound fields are null until then.
     */
    private void initView(Context context) {
        handler = new Handler();
        // Hides the overlay and, in fullscreen, also hides the navigation bar and sets the window
        // fullscreen flag by casting the context to Video; any failure, such as a context of
        // another type, is only logged.
        hiddenController = new Runnable() {
            @Override
            public void run() {
                try {
                    rlController.setVisibility(GONE);
                    if(isFullscreen) {
                        ((Video) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                        ((Video) getContext()).getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                } catch (Exception e) {
                    Log.e("error gone controller bar: " + e.getMessage());
                }
            }
        };
        progressUpdate = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reposting first keeps the loop alive even when the update below throws.
                    handler.postDelayed(progressUpdate, 1000);
                    // Skipped until the surface has created the player; progress is in
                    // milliseconds because onPrepared sets the SeekBar maximum to the duration.
                    if(sb != null && mMediaPlayer != null)
                        sb.setProgress(mMediaPlayer.getCurrentPosition());
                } catch (Exception e) {

                }
            }
        };
        // The post runs on a later pass of the looper, so the first update happens after binding
        // below.
        handler.post(progressUpdate);

        // Inflated without a parent and added as the only child; ButterKnife binds against this
        // child, so every @BindView id must exist in activity_video_videoview.
        View mView = inflate(context, R.layout.activity_video_videoview, null);
        addView(mView);
        ButterKnife.bind(this, mView);

        // Tapping the video shows the controller and restarts the hide timer; removing the pending
        // hide first means repeated taps extend the visible time instead of queuing several hides.
        rlVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlController.setVisibility(VISIBLE);
                handler.removeCallbacks(hiddenController);
                handler.postDelayed(hiddenController, 3000);
            }
        });

        // With no player yet the NullPointerException is caught and logged, and the icon stays as
        // it was.
        rlPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        ivPause.setImageResource(R.drawable.ic_play);
                    } else {
                        mMediaPlayer.start();
                        ivPause.setImageResource(R.drawable.ic_pause);
                    }
                } catch (Exception e) {
                    Log.e("error click iv pause: " + e.getMessage());
                }
            }
        });

        // Only flips the flag and icon (ic_smallscreen while fullscreen) and tells the host;
        // resizing is left to the listener.
        rlFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("click full screen");
                if(isFullscreen) {
                    isFullscreen = false;
                    ivFullscreen.setImageResource(R.drawable.ic_fullscreen);
                } else {
                    isFullscreen = true;
                    ivFullscreen.setImageResource(R.drawable.ic_smallscreen);
                }
                if(mOnActionFromVideoView != null) mOnActionFromVideoView.onClickFullscreen(isFullscreen);
            }
        });

        // Looked up directly rather than bound, since it is used only for this listener.
        RelativeLayout rlBack = (RelativeLayout) mView.findViewById(R.id.activity_video_screen_videoview_controller_back);
        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnActionFromVideoView != null) mOnActionFromVideoView.onClickBack();
            }
        });

        videoview.setSurfaceTextureListener(this);
        // Seeks once when the drag ends, using only values set by the user, so the once-a-second
        // setProgress calls are never taken as seeks; for example a drag ending at 45000 calls
        // seekTo(45000), 45 seconds in.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 0 and keeps the last user-chosen value between drags.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    mMediaPlayer.seekTo(progress);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * For the host to call from its own pause; with no player the exception is swallowed.
     */
    public void onPause() {
        try {
            mMediaPlayer.pause();
            ivPause.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {}
    }

    /**
     * Sets state and icon without calling the listener, so the host can sync its own state without
     * a callback loop.
     */
    public void changeStateFullScreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if(isFullscreen) {
            ivFullscreen.setImageResource(R.drawable.ic_smallscreen);
        } else {
            ivFullscreen.setImageResource(R.drawable.ic_fullscreen);
        }
    }

    /**
     * If the surface has not yet created the player, the stream is kept and loads once it does.
     */
    public void playM3u8(String m3u8) {
        // equals is called on the argument, so m3u8 must not be null; an empty string hides the
        // spinner and shows the error toast instead of playing.
        if(m3u8.equals("")) {
            Log.d("m3u8 null");
            if(pb != null) {
                Log.d("hide pb");
                pb.setVisibility(GONE);
            }
            Constant.showToast((Activity) getContext(), getResources().getString(R.string.video_screen_error));
        } else {
            try {
                pb.setVisibility(VISIBLE);
                rlController.setVisibility(VISIBLE);
                if(mMediaPlayer != null) {
                    // reset returns the player to idle so setDataSource is allowed whether or not
                    // a stream was loaded before; prepareAsync returns at once and onPrepared
                    // later starts playback.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(m3u8);

                    mMediaPlayer.prepareAsync();
                } else {
                    // Overwritten by any later call before the surface exists, so only the latest
                    // stream plays.
                    pendingM3u8 = m3u8;
                }
                // Same single-pending-hide pattern as the tap listener: the controller shown above
                // disappears 3000 ms later.
                handler.removeCallbacks(hiddenController);
                handler.postDelayed(hiddenController, 3000);
            } catch (Exception e) {
                Log.e("error mediaplayer: " + e.getMessage());
                Constant.showToast((Activity) getContext(), getResources().getString(R.string.video_screen_error));
            }
        }
    }

    /**
     * Releases the player; the exception when no surface ever created one is ignored.
     */
    public void clear() {
        try {
            mMediaPlayer.release();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps one loop running when the view is attached again.
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the once-a-second loop, which would otherwise keep this view and its activity.
        handler.removeCallbacks(progressUpdate);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("onSurfaceTextureAvailable");
        // A new Surface wraps each texture the view hands over, while the player itself is built
        // only once.
        Surface s = new Surface(surface);
        try {
            if(mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // The spinner is hidden only when buffering reports 100 or when
                        // preparation finishes.
                        if(percent == 100) {
                            pb.setVisibility(GONE);
                        }
                        Log.d("onbuffing " + percent + "%");
                    }
                });

                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        pb.setVisibility(GONE);
                        mp.start();

                        ivPause.setImageResource(R.drawable.ic_pause);
                        // Duration in milliseconds becomes the SeekBar maximum, matching
                        // getCurrentPosition in progressUpdate.
                        sb.setMax(mMediaPlayer.getDuration());
                    }
                });

                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("on error mediaplayer. what: " + what + " extra: " + extra);
                        pb.setVisibility(View.GONE);
                        try {
                            if(what == MediaPlayer.MEDIA_ERROR_IO) {
                                Log.e("TextureVideoView error. File or network related operation errors.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                                Log.e("TextureVideoView error. Bitstream is not conforming to the related coding standard or file spec.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                                Log.e("TextureVideoView error. Media server died. In this case, the application must release the MediaPlayer object and instantiate a new one.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                                Log.e("TextureVideoView error. Some operation takes too long to complete, usually more than 3-5 seconds.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                                Log.e("TextureVideoView error. Unspecified media player error.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                                Log.e("TextureVideoView error. Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                            } else if(what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                                Log.e("TextureVideoView error. The video is streamed and its container is not valid for progressive playback i.e the video's index (e.g moov atom) is not at the start of the file.");
                            }
                        } catch (Exception e) {

                        }
                        // Returning false tells MediaPlayer the error was not handled, so it then
                        // calls the completion listener, which shows the play icon.
                        return false;
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ivPause.setImageResource(R.drawable.ic_play);
                    }
                });
            }
            // The surface is attached before any pending stream is prepared, so playback has a
            // target.
            mMediaPlayer.setSurface(s);
            // playM3u8 now sees a non-null player and prepares directly, so it never re-parks the
            // stream before it is cleared here.
            if(pendingM3u8 != null) {
                playM3u8(pendingM3u8);
                pendingM3u8 = null;
            }
        } catch (Exception e) {
            Log.e("error set up mediaplayer: " + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("onSurfaceTextureDestroyed");
        try {
            // Pausing keeps audio from continuing with no picture; the player is kept for the next
            // surface.
            mMediaPlayer.pause();
            ivPause.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {

        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks.
     */
    public void setOnActionFromVideoView(onActionFromVideoView listener) {
        mOnActionFromVideoView = listener;
    }
}
