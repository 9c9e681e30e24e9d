/*
 * Plays a video from the application's shared video list, picked by the position extra, and lets
 * the user switch videos from the list below the player. The playable URL comes from a chain of
 * script functions. LoadData passes a function name and the JSON of the shared requestVideo to
 * application.callJS. The script returns an error, the final details, or an HTTP request to run;
 * that request's response is stored in requestVideo before a new LoadData runs the named next
 * function. When details arrive, playback starts after 500 ms and the download or delete button is
 * wired. Fullscreen changes orientation, player size, window flag and banner together.
 */
package com.calmeren.baoviet.activity;

import android.app.DownloadManager;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.customview.VideoView;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.baoviet.dao.RequestVideo;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Video extends BaseActivity {
    @BindView(R.id.activity_video_screen_vv)
    VideoView vv;
    @BindView(R.id.activity_video_screen_adview)
    Banner banner;
    private MainApplication application;
    /**
     * Video currently shown. It stays null when the position extra is outside the list, and then
     * no details are loaded at start.
     */
    private DAOVideo daoVideo;
    /**
     * Filled by the last chain that reached the details step; read by onPostExecute and download.
     */
    private DetailVideo detailVideo;
    /**
     * paramsNor gives the 16:9 player size and paramsFull fills the parent. Both are built once in
     * initView and swapped on fullscreen changes.
     */
    private RelativeLayout.LayoutParams paramsNor, paramsFull;
    /**
     * Holds the start time of a load, then the elapsed milliseconds once details arrive.
     */
    private long time_temp;

    private ArrayList<DAOVideo> list = new ArrayList<>();
    @BindView(R.id.activity_video_screen_lv)
    ListView lv;

    @BindView(R.id.activity_video_screen_rl_download_tvView)
    TextView tvView;
    @BindView(R.id.activity_video_screen_rl_download_tvTitle)
    TextView tvTitle;
    @BindView(R.id.activity_video_screen_rl_download_rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.activity_video_screen_rl_download_rlDownload_tv)
    TextView tvDownload;

    /**
     * True when the screen is opened for a saved video; the button then deletes it instead of
     * downloading.
     */
    private boolean isOffline = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        application = (MainApplication) getApplication();

        initView();
    }

    private void initView() {
        tvView.setTypeface(application.getBaseTypeface().getRegular());
        tvDownload.setTypeface(application.getBaseTypeface().getBold());
        tvTitle.setTypeface(application.getBaseTypeface().getBold());
        tvTitle.setSelected(true);

        tvDownload.setText(getResources().getString(R.string.videoscreen_download) + "     ");

        try {
            // Missing extras throw here and the exception is swallowed, so isOffline stays false.
            isOffline = getIntent().getExtras().getBoolean("isOffline");
        } catch (Exception e) {
        }

        if (isOffline) {
            tvDownload.setText(getResources().getString(R.string.videoscreen_download_delete) + "     ");
        }

        int position = getIntent().getExtras().getInt("position");
        list = application.getListVideo();
        Log.d("content nhan: " + getIntent().getExtras().getString("content"));

        if (position < list.size())
            daoVideo = list.get(position);

        // Integer math gives a 16:9 height: a width of 1080 gives 1080 / 16 = 67, times 9 = 603
        // pixels.
        int height = (application.widthPixels / 16) * 9;
        paramsNor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        vv.setLayoutParams(paramsNor);


        paramsFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        com.calmeren.baoviet.adapter.Video adapter = new com.calmeren.baoviet.adapter.Video(this, list);
        lv.setAdapter(adapter);
        // Scrolls the list to the video being played.
        lv.setSelection(position);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the clicked row, and it shadows the extra's position used in
                // initView.
                daoVideo = list.get(position);
                tvTitle.setText(daoVideo.getVod_title());
                tvView.setText(daoVideo.getVod_view() + " " + getResources().getString(R.string.fragment_video_view));
                // the last video's download button goes until this one's details arrive
                rlDownload.setVisibility(View.GONE);
                // Pointing the shared requestVideo at the new video and resetting time_temp starts
                // the chain again from the video's detail function.
                requestVideo.setFunction(daoVideo.getFunction_detail());
                requestVideo.setCode(daoVideo.getVod_id());
                requestVideo.setPath(daoVideo.getPath());
                time_temp = Calendar.getInstance().getTimeInMillis();
                new LoadData().execute(requestVideo.getFunction());
            }
        });
        vv.setOnActionFromVideoView(new VideoView.onActionFromVideoView() {
            @Override
            public void onClickFullscreen(boolean isFullScreen) {
                // Entering fullscreen forces landscape, fills the parent, sets the window
                // fullscreen flag and hides the banner. Leaving undoes each of these steps.
                if (isFullScreen) {
                    Log.d("chuyen sang full");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    vv.setLayoutParams(paramsFull);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    banner.setVisibility(View.GONE);
                } else {
                    Log.d("chuyen ve small");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    vv.setLayoutParams(paramsNor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    banner.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onClickBack() {
                // In fullscreen the back control only leaves fullscreen and tells the player
                // through changeStateFullScreen(false). Otherwise it stops the player and leaves
                // the screen.
                if (vv.isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    vv.setLayoutParams(paramsNor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    banner.setVisibility(View.VISIBLE);
                    vv.changeStateFullScreen(false);
                } else {
                    vv.clear();
                    onBackPressed();

                }


            }
        });


        // The network type reaches the script inside the request JSON, and any connection other
        // than Wi-Fi is reported as "3g".
        if (Connectivity.isConnectedWifi(this)) {
            requestVideo.setNetwork_type("wifi");
        } else {
            requestVideo.setNetwork_type("3g");
        }

        // The first chain starts only when the position extra pointed at a real entry.
        if (daoVideo != null) {
            tvView.setText(daoVideo.getVod_view() + " " + getResources().getString(R.string.fragment_video_view));
            tvTitle.setText(daoVideo.getVod_title());
            requestVideo.setFunction(daoVideo.getFunction_detail());
            requestVideo.setCode(daoVideo.getVod_id());
            requestVideo.setPath(daoVideo.getPath());
            time_temp = Calendar.getInstance().getTimeInMillis();
            new LoadData().execute(requestVideo.getFunction());
        }

        banner.loadAds();

    }

    @Override
    protected void onPause() {
        // Pauses the player together with the activity.
        if (vv != null)
            vv.onPause();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen in the same steps as onClickBack; only a second back clears
        // the player and closes the screen.
        if (vv.isFullscreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            vv.setLayoutParams(paramsNor);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            vv.changeStateFullScreen(false);
            banner.setVisibility(View.VISIBLE);

        } else {

            if (vv != null)
                vv.clear();

            super.onBackPressed();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

    }

    /**
     * Runs one script step off the UI thread. doInBackground returns 0 for an error or any
     * exception, 1 when detailVideo is filled, and 2 when a requested HTTP call finished and
     * functionnext names the step to run next.
     */
    class LoadData extends AsyncTask<String, Void, Integer> {
        /**
         * Name of the next script function, set only on the is_next_function path.
         */
        String functionnext = "";

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The script receives the whole requestVideo as JSON, including the results of the
                // previous HTTP step.
                String jsonString = application.callJS(params[0], application.gson.toJson(requestVideo));
                Log.v("requestVideo: " + application.gson.toJson(requestVideo));
                Log.v("js function: " + params[0] + " result: " + jsonString);

                JSONObject jsonResult = new JSONObject(jsonString);

                // An answer without is_error, or one that is not JSON, throws and ends in the
                // catch, which also returns 0.
                if (jsonResult.getBoolean("is_error")) {
                    return 0;
                } else {
                    if (jsonResult.getBoolean("is_next_function")) {
                        functionnext = jsonResult.getString("next_function");

                        // These values stay in requestVideo so the next script function can read
                        // the request it asked for.
                        requestVideo.setRequest_url(jsonResult.getJSONObject("request").getString("url"));
                        requestVideo.setRequest_method(jsonResult.getJSONObject("request").getString("method"));
                        requestVideo.setRequest_header(jsonResult.getJSONObject("request").getJSONObject("header").toString());
                        requestVideo.setTemp_data(jsonResult.getString("temp_data"));

                        JSONObject jsonObjectHeader = jsonResult.getJSONObject("request").getJSONObject("header");

                        // Every header key and value given by the script becomes one HTTP request
                        // header.
                        HashMap<String, String> mapHeader = new HashMap<String, String>();
                        Iterator<String> keys = jsonObjectHeader.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            mapHeader.put(key, jsonObjectHeader.getString(key));
                        }

                        Headers headers = Headers.of(mapHeader);
                        Request request = null;
                        // Only the exact method string "GET" builds a GET. Any other value builds
                        // a POST whose body is the stringparams text, typed by the Content-Type
                        // header the script supplied.
                        if (requestVideo.getRequest_method().equals("GET")) {
                            // Spaces in the URL are escaped before building, so "a b.mp4" becomes
                            // "a%20b.mp4"; other characters pass through as given.
                            request = new Request.Builder().url(requestVideo.getRequest_url().replaceAll(" ", "%20")).headers(headers).build();
                        } else {
                            MediaType mediaType = MediaType.parse(mapHeader.get("Content-Type"));
                            String paramsPOST = jsonResult.getJSONObject("request").getString("stringparams");
                            RequestBody body = RequestBody.create(mediaType, paramsPOST);
                            request = new Request.Builder().url(requestVideo.getRequest_url().replaceAll(" ", "%20")).headers(headers).post(body).build();
                        }

                        if (request != null) {
                            // A blocking call, which works here because doInBackground runs on a
                            // worker thread. The body is read once and kept as a string.
                            Response response = application.getOkHttpClient().newCall(request).execute();
                            requestVideo.setRequest_content(response.body().string());
                            Log.d("response " + requestVideo.getRequest_url() + " " + requestVideo.getRequest_content());

                            JSONObject jsonObjectHeaderResponse = new JSONObject();
                            Headers headerResponse = response.headers();
                            // Response headers are flattened into one JSON object; when a name
                            // repeats, put keeps only the last value.
                            for (int i = 0; i < headerResponse.size(); i++) {
                                jsonObjectHeaderResponse.put(headerResponse.name(i), headerResponse.value(i));
                            }
                            requestVideo.setRequest_header_response(jsonObjectHeaderResponse.toString());
                            return 2;
                        } else {
                            Log.e("request = null");
                        }
                        return 0;
                    } else {
                        // Gson fills DetailVideo from the url and url_download keys of the
                        // script's answer.
                        detailVideo = application.gson.fromJson(jsonResult.toString(), DetailVideo.class);
                        return 1;
                    }
                }
            } catch (Exception e) {
                Log.e("error js : " + e.getMessage());
            }
            return 0;
        }

        /**
         * Runs on the UI thread, so it can change views directly.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 1) {
                // time_temp was set when the chain started, so this logs the time of the whole
                // chain, including every HTTP step.
                time_temp = Calendar.getInstance().getTimeInMillis() - time_temp;
                Log.i("time get detail video: " + time_temp);
                // Playback starts 500 ms later on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vv.playM3u8(detailVideo.getUrl());
                    }
                }, 500);

                // For a saved video the button deletes its database record, and a return value of
                // 1 from deleteSaveVideo counts as success.
                if (isOffline) {
                    rlDownload.setVisibility(View.VISIBLE);
                    rlDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (application.dbHelper.deleteSaveVideo(daoVideo) == 1) {
                                Constant.showToast(Video.this, getResources().getString(R.string.videoscreen_download_delete_done));
                            } else {
                                Constant.showToast(Video.this, getResources().getString(R.string.db_error_delete));
                            }

                        }
                    });
                } else {

                    // When online, the button shows only if the script gave a download URL.
                    if (!detailVideo.getUrl_download().equals("")) {
                        rlDownload.setVisibility(View.VISIBLE);
                        rlDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                download();
                            }
                        });
                    } else {
                        rlDownload.setVisibility(View.GONE);
                    }
                }
            } else if (result == 0) {
                Constant.showToast(Video.this, getResources().getString(R.string.video_screen_error));
            } else if (result == 2) {
                // Result 2 continues the chain with the next function on a new task, since a task
                // runs only once. requestVideo already holds the response of the step just done.
                new LoadData().execute(functionnext);
            }
        }
    }

    /**
     * Shared input of every script step; item clicks and tasks all write into this one object.
     */
    private RequestVideo requestVideo = new RequestVideo();

    /**
     * Target of the Gson mapping in doInBackground, so its field names must match the script's
     * keys.
     */
    class DetailVideo {
        String url = "", url_download = "";

        public String getUrl() {
            return url;
        }

        public String getUrl_download() {
            return url_download;
        }

        public void setUrl_download(String url_download) {
            this.url_download = url_download;
        }
    }

    /**
     * Fetched on the first download and reused afterwards.
     */
    DownloadManager mgr;

    /**
     * Starts a system download of the current video's file and records a copy of the video in the
     * saved-video database. Nothing is enqueued when the download URL is empty or the target file
     * already exists.
     */
    void download() {

        String url = detailVideo.getUrl_download();
        if (url.equals("")) {
            Constant.showToast(this, getResources().getString(R.string.savescreen_savevideo_errordownload));
        } else {

            // Takes the text after the last dot of the file name as the extension. For example,
            // ".../clip.mp4?dl=1" gives "mp4".
            String ext = Uri.parse(url).getLastPathSegment().replaceAll(".*\\.", "");
            // With vod_id 42 and ext mp4 the file is 42.mp4 under BaoViet/Video on external
            // storage, so each vod_id maps to one file.
            String fileName = daoVideo.getVod_id() + "." + ext;

            File file = new File(Environment.getExternalStorageDirectory() + "/BaoViet/Video/" + fileName);

            // An existing file means the video was downloaded before, so only a notice is shown.
            if (file.exists()) {

                Constant.showToast(this, this.getResources().getString(R.string.savescreen_savevideo_downloaded));
            } else {
                File direct = new File(Environment.getExternalStorageDirectory() + "/BaoViet/Video/");

                if (!direct.exists()) {
                    direct.mkdirs();
                }


                if (mgr == null)
                    mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // Wi-Fi and mobile data are allowed but roaming is not. The file is written
                // straight to the path checked above.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false)
                        .setTitle(getResources().getString(R.string.videoscreen_dowoanld_title)).setDescription(daoVideo.getVod_title())
                        .setDestinationUri(Uri.fromFile(file));

                // The record below is added right after enqueueing, without waiting for the
                // download to finish.
                mgr.enqueue(request);

                // temp is a copy, so the entry in the shared video list still plays online.
                DAOVideo temp = application.gson.fromJson(application.gson.toJson(daoVideo), DAOVideo.class);
                // The saved copy points at the local file and uses Constant.functionNameSaveVideo
                // as its detail function. A later load of this entry calls that function with the
                // local path.
                temp.setPath(Environment.getExternalStorageDirectory() + "/BaoViet/Video/" + fileName);
                temp.setFunction_detail(Constant.functionNameSaveVideo);

                // Stored as JSON and keyed by vod_id.
                application.dbHelper.addSaveVideo(application.gson.toJson(temp), temp.getVod_id());

                Constant.showToast(this, getResources().getString(R.string.videoscreen_dowoanld_start));
            }

        }
    }

    @Override
    protected void onDestroy() {

        // Releases the player when the activity is destroyed.
        if (vv != null)
            vv.clear();
        super.onDestroy();
    }
}
