/*
 * Plays a video full screen from the "url" extra, starting at the "position" extra, and hands the
 * final position back to the caller when closed by back or the full-screen button. Playback setup
 * waits for the TextureView to report a surface: the first time, a MediaPlayer is created, given
 * its listeners and prepared asynchronously, and each later surface is attached to that same
 * player. One Handler drives two runnables: ProgressUpdate reschedules itself every second to copy
 * the player position into the SeekBar, and HiddenController hides the controls and system bars
 * three seconds after the last tap. Pausing the activity, losing the surface and exiting all pause
 * the player; exit and destroy also clear the Handler queue and release the player.
 */
package com.calmeren.baoviet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

import com.alnolor.base.BaseApplication;
import com.alnolor.base.utils.Log;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.lang.ref.WeakReference;

/**
 * Implements the surface listener itself so tv can hand each new texture straight to the player
 * setup below.
 */
public class VideoFull extends AppCompatActivity implements
        TextureView.SurfaceTextureListener{
    /**
     * Bound views are package-visible so the binding class can assign them during ButterKnife.bind
     * in onCreate.
     */
    @BindView(R.id.videofullscreen_tv) TextureView tv;
    @BindView(R.id.videofullscreen_controller) RelativeLayout rlController;
    @BindView(R.id.videofullscreen_controller_pause) RelativeLayout rlPause;
    @BindView(R.id.videofullscreen_controller_pause_iv) ImageView ivPause;
    @BindView(R.id.videofullscreen_controller_full) RelativeLayout rlFullScreen;
    @BindView(R.id.videofullscreen_controller_sb) SeekBar sb;
    @BindView(R.id.videofullscreen_pb) ProgressBar pb;
    @BindView(R.id.videofullscreen_rl) RelativeLayout rlVideoView;

    /**
     * Main-thread handler created in initView; both runnables are posted through it, so clearing
     * its queue stops the progress loop and any pending hide at once.
     */
    private Handler handler;

    private HiddenController hiddenController;
    private ProgressUpdate progressUpdate;
    /**
     * Null until the first surface becomes available; created once there and reused for every
     * later surface.
     */
    private MediaPlayer mMediaPlayer;

    public BaseApplication baseApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videofullscreen);
        // Hides the action bar so the video area can take the whole screen.
        getSupportActionBar().hide();

        baseApplication = (BaseApplication) getApplication();

        // Must run before initView, which attaches listeners to the bound views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        handler = new Handler();
        hiddenController = new HiddenController(this);
        progressUpdate = new ProgressUpdate(this);
        // Starts the once-a-second loop immediately; until the player exists, each run only
        // reschedules itself.
        handler.post(progressUpdate);

        rlVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlController.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the three-second countdown on each tap
                // instead of stacking several hides.
                handler.removeCallbacks(hiddenController);
                handler.postDelayed(hiddenController, 3000);
            }
        });

        rlPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a surface has produced a player do nothing; the icon always shows
                // the action the next tap will perform.
                if(mMediaPlayer != null){
                    try{
                        if(mMediaPlayer.isPlaying()){
                            mMediaPlayer.pause();
                            ivPause.setImageResource(R.drawable.ic_play);
                        }else{
                            mMediaPlayer.start();
                            ivPause.setImageResource(R.drawable.ic_pause);
                        }
                    }catch (Exception e){
                        Log.e("error click iv pause: " + e.getMessage());
                    }
                }
            }
        });

        rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv.setSurfaceTextureListener(this);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position the user dragged to, in milliseconds because the bar's max is the
            // duration; updates from ProgressUpdate are ignored since fromUser is false for them.
            int progress;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try{
                    // Seeks only when the finger lifts, so dragging does not issue a seek for
                    // every intermediate value; the catch covers a player that is missing or not
                    // in a state that allows seeking.
                    mMediaPlayer.seekTo(progress);
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("onSurfaceTextureAvailable");
        // A new Surface wraps each texture the view supplies.
        Surface s=new Surface(surface);

        try{
            // Creation, listeners and data source are set up once; later callbacks skip straight
            // to attaching the new surface.
            if(mMediaPlayer == null){
                mMediaPlayer=new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // The spinner also hides when buffering reaches 100 percent, whichever of
                        // this and onPrepared happens first.
                        if(percent == 100) pb.setVisibility(View.GONE);
                        Log.d("onbuffing " + percent + "%");
                    }
                });

                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        pb.setVisibility(View.GONE);
                        // Resumes where the caller left off, e.g. an extra of 42000 starts
                        // playback 42 seconds in; getExtras() expects the launching intent to
                        // carry extras.
                        mp.seekTo(getIntent().getExtras().getInt("position"));
                        mp.start();
                        ivPause.setImageResource(R.drawable.ic_pause);

                        // The duration in milliseconds becomes the bar's max, so SeekBar progress
                        // and player positions share one unit.
                        sb.setMax(mMediaPlayer.getDuration());
                    }
                });

                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra){
                        Log.e("on error mediaplayer. what: " + what + " extra: " + extra);
                        // Hides the spinner so a failed load does not leave it turning.
                        pb.setVisibility(View.GONE);

                        try{
                            if(what == MediaPlayer.MEDIA_ERROR_IO){
                                Log.e("TextureVideoView error. File or network related operation errors.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_MALFORMED){
                                Log.e("TextureVideoView error. Bitstream is not conforming to the related coding standard or file spec.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED){
                                Log.e("TextureVideoView error. Media server died. In this case, the application must release the MediaPlayer object and instantiate a new one.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_TIMED_OUT){
                                Log.e("TextureVideoView error. Some operation takes too long to complete, usually more than 3-5 seconds.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN){
                                Log.e("TextureVideoView error. Unspecified media player error.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED){
                                Log.e("TextureVideoView error. Bitstream is conforming to the related coding standard or file spec, but the media framework does not support the feature.");
                            }else if(what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK){
                                Log.e("TextureVideoView error. The video is streamed and its container is not valid for progressive playback i.e the video's index (e.g moov atom) is not at the start of the file.");
                            }
                        }catch (Exception e){
                        }
                        // Returning false makes MediaPlayer call the completion listener next,
                        // which switches the icon back to play.
                        return false;
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Shows play so the next tap on rlPause calls start() again.
                        ivPause.setImageResource(R.drawable.ic_play);
                    }
                });

                // The spinner stays visible from here until onPrepared, a full buffer or an error
                // hides it.
                pb.setVisibility(View.VISIBLE);

                rlController.setVisibility(View.VISIBLE);
                if(mMediaPlayer != null) {
                    // reset() puts the new player into the idle state setDataSource needs;
                    // prepareAsync returns at once and onPrepared starts playback later.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(getIntent().getExtras().getString("url"));
                    mMediaPlayer.prepareAsync();
                }

                // Controls shown at start hide themselves after three seconds unless a tap
                // restarts the countdown.
                handler.removeCallbacks(hiddenController);
                handler.postDelayed(hiddenController, 3000);
            }

            // Runs for every available surface, so a texture recreated after being destroyed is
            // attached to the existing player again.
            mMediaPlayer.setSurface(s);
        }catch (Exception e){
            // A failure here, such as setDataSource throwing, is only logged and leaves the
            // spinner visible.
            Log.e("error set up mediaplayer: " + e.getMessage());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("onSurfaceTextureDestroyed");
        try{
            // The player loses its drawing target once this returns, so playback is paused and the
            // icon shows play.
            mMediaPlayer.pause();
            ivPause.setImageResource(R.drawable.ic_play);
        }catch(Exception e){}
        // Returning true lets the TextureView release the SurfaceTexture; a new one is attached
        // when it becomes available again.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Reads the activity through a weak reference and does nothing once that reference has been
     * cleared.
     */
    private class HiddenController implements Runnable{
        private WeakReference activityWeakReference;
        public HiddenController(VideoFull activity){
            activityWeakReference = new WeakReference(activity);
        }
        @Override
        public void run() {
            VideoFull activity = (VideoFull) activityWeakReference.get();
            Log.d("HiddenController");
            if(activity != null){
                activity.rlController.setVisibility(View.GONE);

                // Hides the navigation bar until the next user interaction clears the flag, while
                // FLAG_FULLSCREEN below removes the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }
    };

    private class ProgressUpdate implements Runnable{
        private WeakReference activityWeakReference;
        public ProgressUpdate(VideoFull activity){
            activityWeakReference = new WeakReference(activity);
        }
        @Override
        public void run() {
            VideoFull activity = (VideoFull) activityWeakReference.get();
            if(activity != null){
                try{
                    // Reschedules before touching the player, so an exception in the update does
                    // not end the one-second loop; only clearing the handler's queue stops it.
                    activity.handler.postDelayed(activity.progressUpdate, 1000);
                    // Progress here is display only: onProgressChanged ignores it because fromUser
                    // is false.
                    if(activity.sb != null && activity.mMediaPlayer != null)
                        activity.sb.setProgress(activity.mMediaPlayer.getCurrentPosition());
                }catch(Exception e){}
            }
        }
    }

    @Override
    protected void onPause() {
        Log.d("onPause");
        super.onPause();
        try{
            // The catch covers a player not yet created or already released.
            mMediaPlayer.pause();
            ivPause.setImageResource(R.drawable.ic_play);
        }catch(Exception e){}
    }

    @Override
    public void onBackPressed() {
        try{
            // hand the current playback position back to the caller
            Intent it = new Intent();
            // The position is read before release, since a released player can no longer report
            // it.
            it.putExtra("position", mMediaPlayer.getCurrentPosition());
            setResult(Activity.RESULT_OK, it);

            // Stops the progress loop and any pending hide before the player is released, so
            // neither runs against it afterwards.
            handler.removeCallbacksAndMessages(null);

            mMediaPlayer.pause();
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }catch (Exception e){
            Log.e("error destroy video full scree: " + e.getMessage());
        }
        // Runs even if the cleanup threw, so the screen still closes, with no result set when the
        // position could not be read.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Log.d("onDestroy");
        // However the screen closes, the progress loop stops and the player is released.
        handler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) mMediaPlayer.release();
        super.onDestroy();
    }
}
