/*
 * A RelativeLayout that plays one video inside a list item. It inflates a layout holding a
 * VideoView, a seek bar, a controller bar, a cover image (ivTemp) and a spinner. A stream URL is
 * stored directly by playDirrect, or by LoadData after it resolves a video id through an endpoint
 * picked from the application's config. Nothing loads until ivTemp or rlPause is tapped: the first
 * tap sets the URI, and later taps toggle play and pause, with the start flag telling these cases
 * apart. A handler loop moves the seek bar each second, taps on the video show the controller for
 * three seconds, and getposition and resume let a caller hand the playback position over.
 */
package com.calmeren.baoviet.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewOnListNew extends RelativeLayout {

    @BindView(R.id.fragment_detail_item_video_vv_news_vv)
    android.widget.VideoView videoview;
    @BindView(R.id.fragment_detail_item_video_vv_news_controller_pause_iv)
    ImageView ivPause;
    @BindView(R.id.fragment_detail_item_video_vv_news_controller)
    RelativeLayout rlController;
    @BindView(R.id.fragment_detail_item_video_vv_news_controller_full)
    RelativeLayout rlFullScreen;
    @BindView(R.id.fragment_detail_item_video_vv_news_controller_pause)
    RelativeLayout rlPause;
    @BindView(R.id.fragment_detail_item_video_vv_news_rl)
    RelativeLayout rlVideoView;
    @BindView(R.id.fragment_detail_item_video_vv_news_controller_sb)
    SeekBar sb;
    @BindView(R.id.fragment_detail_item_video_vv_news_ivTemp)
    ImageView ivTemp;
    @BindView(R.id.fragment_detail_item_video_vv_news_pb)
    ProgressBar pb;

    /**
     * Hides the controller bar. Every place that posts it first removes any pending copy, so each
     * new tap restarts the full three-second countdown instead of letting an older hide fire
     * early.
     */
    private Runnable hiddenController;
    /**
     * Keeps the seek bar in step with playback once a second while the view is attached.
     */
    private Runnable progressUpdate;
    /**
     * Created with no arguments, so it runs its runnables on the looper of the thread that built
     * the view, normally the UI thread, where touching the views is allowed.
     */
    private Handler handler;
    /**
     * False means no URI has been given to videoview since the last URL was stored, so the next
     * tap loads the stream; true means taps toggle play and pause.
     */
    private boolean start = false;
    private MainApplication application;
    /**
     * Set by onPause and cleared by each tap; onPrepared reads it so that a stream that finishes
     * preparing after the host paused stays paused.
     */
    private boolean isPause = false;
    private String url = "";

    public VideoViewOnListNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoViewOnListNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoViewOnListNew(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // The cast requires the app's Application class to be MainApplication; LoadData relies on
        // it for the video config and the OkHttp client.
        application = (MainApplication) getContext().getApplicationContext();
        handler = new Handler();
        hiddenController = new Runnable() {
            @Override
            public void run() {
                try {
                    rlController.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log.e("error gone controller bar: " + e.getMessage());
                }
            }
        };
        progressUpdate = new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop reschedules itself before reading the position, so an exception
                    // while reading cannot end the loop.
                    handler.postDelayed(progressUpdate, 1000);
                    // sb and videoview are null before ButterKnife.bind runs and after an unbind,
                    // so both are checked here.
                    if (sb != null && videoview != null)
                        sb.setProgress(videoview.getCurrentPosition());
                } catch (Exception ignored) {
                }
            }
        };
        // The first post comes before inflation, but the runnable only runs on a later looper
        // pass, by which time the bind below has set the views.
        handler.post(progressUpdate);

        View mView = inflate(context, R.layout.fragment_detail_item_video_vv_news, null);
        addView(mView);
        // Fills the @BindView fields from mView; it must come before the listener setup below,
        // which dereferences those fields.
        ButterKnife.bind(this, mView);
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Duration and getCurrentPosition are both in milliseconds, so seek bar progress
                // maps straight to a seek position. Set even when paused, for the later play tap.
                sb.setMax(videoview.getDuration());
                // If onPause ran while the stream was preparing, playback is held back; the next
                // tap then takes the start-is-true branch, finds it not playing and calls start().
                if (!isPause) {
                    pb.setVisibility(GONE);
                    videoview.setBackgroundColor(Color.TRANSPARENT);
                    mp.start();
                    ivPause.setImageResource(R.drawable.ic_pause);
                    ivTemp.setVisibility(GONE);
                    Log.d("onPre video view on list");
                }
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                // Rewinds to zero and restores the play icon and cover; start stays true, so the
                // next tap replays from the beginning through the toggle branch.
                sb.setProgress(0);
                videoview.seekTo(0);
                ivPause.setImageResource(R.drawable.ic_play);
                ivTemp.setVisibility(VISIBLE);
                videoview.setBackgroundColor(Color.BLACK);
            }
        });
        rlVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three-second hide is removed first and then posted again, so repeated taps
                // keep the controller open for three seconds after the last tap.
                rlController.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hiddenController);
                handler.postDelayed(hiddenController, 3000);
            }
        });

        ivTemp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that onPrepared, once the stream loaded below is ready, starts
                // playback.
                isPause = false;
                if (!start) {
                    try {
                        // Only sets the URI and shows the spinner; playback begins in onPrepared.
                        // Any exception leaves start false, so the next tap tries to load again.
                        if (videoview != null) {
                            Uri video = Uri.parse(url);
                            videoview.setVideoURI(video);
                            videoview.requestFocus();
                            start = true;
                            ivTemp.setVisibility(GONE);
                            pb.setVisibility(VISIBLE);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        // A toggle: pausing shows the cover and play icon over a black background,
                        // and resuming clears both.
                        if (videoview.isPlaying()) {
                            videoview.setBackgroundColor(Color.BLACK);
                            videoview.pause();
                            ivPause.setImageResource(R.drawable.ic_play);
                            ivTemp.setVisibility(VISIBLE);
                        } else {
                            pb.setVisibility(GONE);
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                            videoview.start();
                            ivPause.setImageResource(R.drawable.ic_pause);
                            ivTemp.setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        Log.e("error click iv pause: " + e.getMessage());
                    }
                }
            }
        });
        rlPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as the ivTemp tap: the first tap after a URL is stored loads it, and
                // later taps toggle play and pause.
                isPause = false;
                if (!start) {
                    try {
                        if (videoview != null) {
                            Uri video = Uri.parse(url);
                            videoview.setVideoURI(video);
                            videoview.requestFocus();
                            start = true;
                            ivTemp.setVisibility(GONE);
                            pb.setVisibility(VISIBLE);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        if (videoview.isPlaying()) {
                            videoview.setBackgroundColor(Color.BLACK);
                            videoview.pause();
                            ivPause.setImageResource(R.drawable.ic_play);
                            ivTemp.setVisibility(VISIBLE);
                        } else {
                            pb.setVisibility(GONE);
                            videoview.setBackgroundColor(Color.TRANSPARENT);
                            videoview.start();
                            ivPause.setImageResource(R.drawable.ic_pause);
                            ivTemp.setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        Log.e("error click iv pause: " + e.getMessage());
                    }
                }
            }
        });
        rlFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("click full screen");
                // Nothing happens on a fullscreen tap until a caller has set the listener.
                if (mOnActionFromVideoViewOnList != null) {
                    mOnActionFromVideoViewOnList.onClickFullscreen();
                }
            }
        });
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last position the user dragged to. Setting the seek bar from code, as the
            // update loop does, arrives with fromUser false and leaves this value alone.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    this.progress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // Seeks only when the drag ends. Example: with a duration of 120000 ms,
                    // releasing at the middle gives progress 60000, and seekTo(60000) jumps to the
                    // one-minute mark.
                    videoview.seekTo(progress);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already posted the loop once; removing it before posting keeps a reattach from
        // running two loops at the same time.
        handler.removeCallbacks(progressUpdate);
        handler.post(progressUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the once-a-second loop, which would otherwise keep this view and its activity.
        handler.removeCallbacks(progressUpdate);
        super.onDetachedFromWindow();
    }

    /**
     * After 500 ms, LoadData resolves idVideo to a stream URL on a worker thread. The Handler and
     * the AsyncTask are both set up from the calling thread, so the caller must be on a looper
     * thread, normally the UI thread.
     */
    public void playYoutube(final String idVideo) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new LoadData().execute(idVideo);
            }
        }, 500);
    }

    /**
     * After 500 ms, stores url and resets start so the next tap loads this URL rather than
     * toggling the old one. It shows the controller for three seconds and the fullscreen button;
     * it never starts playback itself.
     */
    public void playDirrect(final String url) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    rlController.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hiddenController);
                    handler.postDelayed(hiddenController, 3000);
                    rlFullScreen.setVisibility(View.VISIBLE);
                    VideoViewOnListNew.this.url = url;
                    start = false;
                } catch (Exception e) {
                    Log.e("error mediaplayer: " + e.getMessage());
                }
            }
        }, 500);
    }

    public String getUrl(){
        return url;
    }

    /**
     * Pauses as a side effect and returns the position in milliseconds, meant for resume(int). It
     * returns 0 only when videoview is unbound.
     */
    public int getposition() {
        if (videoview == null) return 0;
        videoview.setBackgroundColor(Color.BLACK);
        videoview.pause();
        ivPause.setImageResource(R.drawable.ic_play);
        return videoview.getCurrentPosition();
    }

    /**
     * Seeks to position, given in milliseconds, then plays; any exception is swallowed, which
     * leaves the view in whatever state it reached.
     */
    public void resume(int position) {
        try {
            ivTemp.setVisibility(GONE);
            videoview.seekTo(position);
            videoview.setBackgroundColor(Color.TRANSPARENT);
            videoview.start();
            ivPause.setImageResource(R.drawable.ic_pause);
        } catch (Exception ignored) {
        }
    }

    public void onPause() {
        try {
            videoview.setBackgroundColor(Color.BLACK);
            videoview.pause();
            // Also keeps a pending onPrepared from starting playback on its own.
            isPause = true;
            ivPause.setImageResource(R.drawable.ic_play);
            ivTemp.setVisibility(VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resolves a video id to a playable stream URL: doInBackground runs on a worker thread and
     * returns an empty string on any failure, and onPostExecute handles the result on the UI
     * thread.
     */
    class LoadData extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            Log.d("load url video");
            try {
                // Both lists come from the app's cached response. An empty listUrl makes
                // nextInt(0) throw IllegalArgumentException, which the outer catch turns into the
                // empty result.
                ArrayList<String> listUrl = application.getDaoResponse().getConfig_video().getList_link();
                ArrayList<Integer> listTag = application.getDaoResponse().getConfig_video().getItag_play();
                // Pick a random resolver endpoint and append the video id
                String link = listUrl.get(new Random().nextInt(listUrl.size())) + strings[0];
                Log.v("url: " + link);
                Request request = new Request.Builder().url(link).build();
                // A blocking OkHttp call, which is acceptable here only because doInBackground
                // runs off the UI thread.
                Response response = application.getOkHttpClient().newCall(request).execute();
                String resultString = response.body().string();
                Log.v("resultString " + resultString);
                // The reply must be a JSON object whose "url" member maps itag numbers, written as
                // strings, to stream URLs.
                JSONObject jsonObject = new JSONObject(resultString).getJSONObject("url");
                // Return the first non-empty stream url in itag preference order
                for (int i = 0; i < listTag.size(); i++) {
                    String tagg = "" + listTag.get(i);
                    try {
                        if (!jsonObject.getString(tagg).equals(""))
                            return jsonObject.getString(tagg);
                    } catch (JSONException ignored) {
                    }
                }
            } catch (Exception e) {
                Log.e("error get url video: " + e.getMessage());
            }
            // Also reached when every key is missing or empty, so the empty string is the single
            // failure signal for onPostExecute.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.v("url video youtube: " + s);
            if (s.equals("")) {
                // The cast requires the view's context to be an Activity.
                Constant.showToast((Activity) getContext(), getResources().getString(R.string.video_screen_error));
            } else {
                try {
                    rlController.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(hiddenController);
                    handler.postDelayed(hiddenController, 3000);
                    rlFullScreen.setVisibility(View.VISIBLE);
                    // Same steps as playDirrect, but without its 500 ms delay; the user still has
                    // to tap to load the stream.
                    VideoViewOnListNew.this.url = s;
                    start = false;
                } catch (Exception e) {
                    Log.e("error mediaplayer: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Null until setOnActionFromVideoViewOnList is called; passing null turns fullscreen taps into
     * no-ops again.
     */
    private onActionFromVideoViewOnList mOnActionFromVideoViewOnList;

    public void setOnActionFromVideoViewOnList(onActionFromVideoViewOnList listener) {
        mOnActionFromVideoViewOnList = listener;
    }

    /**
     * Implemented by the host to act on the fullscreen button, which is the only action passed out
     * of this view.
     */
    public interface onActionFromVideoViewOnList {
        void onClickFullscreen();
    }
}
