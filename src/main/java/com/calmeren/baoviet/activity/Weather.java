/*
 * Shows a weather forecast for the city code kept in preferences. A LoadWeather task puts that
 * code into the API URL, fetches the JSON and parses the "weathers" array into listWeather with
 * Gson. It also stores an optional thumbnail and video URL. On success initData fills today's card
 * from the first entry and adds one inflated row for each later entry. The city dialog and the
 * reload button both start a new load. The video block plays the clip inline. Its controls are
 * shown on a tap and hidden three seconds later by a runnable on the shared handler.
 */
package com.calmeren.baoviet.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.dao.DAOWeather;
import com.calmeren.baoviet.dao.ListCity;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * listWeather and the two URL fields are written by the background task and read by the UI code,
 * so a load that fails partway leaves whatever the previous load stored.
 */
public class Weather extends BaseActivity {
    @BindView(R.id.actionbar)
    BaseActionbar actionbar;
    @BindView(R.id.banner)
    Banner banner;
    SeekBar sb;
    ProgressBar pbVV;
    ImageView ivPlay, ivFull;
    VideoView vv;
    TextView tvCityName, tvToDayDoAm, tvToDayTocDoGio, tvToDayMatTroiMoc, tvToDayTitle,
            tvToDayTime, tvToDayTemp, tvToDayStatus, tvToDayTempTo, tvError;
    ScrollView sv;
    RelativeLayout rlToDay, rlVV, rlVVTitle;
    ImageView ivVV;
    LinearLayout llThoiTiet10;
    ListCity listCity = new ListCity();
    Handler handler = new Handler();
    ProgressBar pb;
    Button btReload;

    private ArrayList<DAOWeather> listWeather = new ArrayList<>();
    private String url_video_weather = "";
    private String url_thumbnail_weather = "";

    /**
     * Posted with a 3000 ms delay by the video-area click listener, which first removes any
     * pending copy, so the controls hide three seconds after the latest tap.
     */
    Runnable runnableHidenController = new Runnable() {
        @Override
        public void run() {
            ivPlay.setVisibility(View.GONE);
            ivFull.setVisibility(View.GONE);
            sb.setVisibility(View.GONE);
        }
    };
    /**
     * Once posted from onPrepared, this reposts itself every second, keeping the seek bar (whose
     * max is the duration in milliseconds) at the playback position until onDestroy clears the
     * handler.
     */
    Runnable runnableSB = new Runnable() {
        @Override
        public void run() {
            sb.setProgress(vv.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    // "xxxxxx" is replaced by the selected city code
    String API_WEATHER_NATIVE = "http://api.news.example/Mini_Project/AppLich/public/api_thoi_tiet.php?codeId=xxxxxx&os=android";

    /**
     * ButterKnife.bind must run after setContentView so the annotated actionbar and banner exist
     * before banner.loadAds and InitUI use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        banner.loadAds();
        InitUI();
    }

    /**
     * Looks up and styles every view, wires the action bar, reload button, city picker and video
     * controls, sizes the video area, then calls initData, which either starts the first load or
     * renders data already held.
     */
    private void InitUI() {
        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void onClickRightSecond() {
            }

            @Override
            public void onSearch(String value) {

            }
        });
        sv = findViewById(R.id.sv);
        tvError = findViewById(R.id.tvError);
        btReload = findViewById(R.id.btReload);
        btReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new task; onPreExecute hides this button and the error text
                // again while it runs.
                new LoadWeather().execute();
            }
        });
        tvCityName = findViewById(R.id.tvCityName);
        tvCityName.setTypeface(baseApplication.getBaseTypeface().getBold());
        findViewById(R.id.rlCitySelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogButtonClick();
            }
        });
        rlToDay = findViewById(R.id.rlToDay);
        tvToDayTitle = findViewById(R.id.tvToDayTitle);
        tvToDayTitle.setTypeface(baseApplication.getBaseTypeface().getBold());
        tvToDayTime = findViewById(R.id.tvToDayTime);
        tvToDayTime.setTypeface(baseApplication.getBaseTypeface().getBold());
        tvToDayTemp = findViewById(R.id.tvToDayTemp);
        tvToDayTemp.setTypeface(baseApplication.getBaseTypeface().getBold());

        ((TextView) findViewById(R.id.tv_DoAm)).setTypeface(baseApplication.getBaseTypeface().getRegular());
        ((TextView) findViewById(R.id.tv_toc_do_gio)).setTypeface(baseApplication.getBaseTypeface().getRegular());
        ((TextView) findViewById(R.id.tv_mat_troi_moc)).setTypeface(baseApplication.getBaseTypeface().getRegular());

        tvToDayDoAm = findViewById(R.id.tv_DoAmContent);
        tvToDayTocDoGio = findViewById(R.id.tv_toc_do_gioContent);
        tvToDayMatTroiMoc = findViewById(R.id.tv_mat_troi_mocContent);

        tvToDayDoAm.setTypeface(baseApplication.getBaseTypeface().getRegular());
        tvToDayTocDoGio.setTypeface(baseApplication.getBaseTypeface().getRegular());
        tvToDayMatTroiMoc.setTypeface(baseApplication.getBaseTypeface().getRegular());

        tvToDayStatus = findViewById(R.id.tvToDayStatus);
        tvToDayStatus.setTypeface(baseApplication.getBaseTypeface().getRegular());
        tvToDayTempTo = findViewById(R.id.tvToDayTempTo);
        tvToDayTempTo.setTypeface(baseApplication.getBaseTypeface().getBold());
        pb = findViewById(R.id.pb);

        ((TextView) findViewById(R.id.tvThoiTiet10Title)).setTypeface(baseApplication.getBaseTypeface().getBold());
        llThoiTiet10 = findViewById(R.id.llThoiTiet10);

        rlVV = findViewById(R.id.rlVV);
        vv = findViewById(R.id.videoView);
        ivVV = findViewById(R.id.rlVV_iv);
        ivPlay = findViewById(R.id.ivPlay);
        ivFull = findViewById(R.id.ivFull);
        pbVV = findViewById(R.id.pbVV);
        rlVVTitle = findViewById(R.id.rlVVTitle);
        sb = findViewById(R.id.sb);
        // Three states: while playing, a tap pauses; while the thumbnail is still shown, nothing
        // has been loaded yet, so the tap sets the URI and shows the spinner, and onPrepared
        // starts playback; otherwise the clip is paused or finished and a tap resumes it.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (url_video_weather.equals("")) {
                    Toast.makeText(Weather.this, "Không thể phát video!", Toast.LENGTH_SHORT).show();
                } else {
                    if (vv.isPlaying()) {
                        vv.pause();
                        ivPlay.setImageResource(R.drawable.vv_play);
                    } else if (ivVV.isShown()) {
                        Uri video = Uri.parse(url_video_weather);
                        vv.setVideoURI(video);
                        vv.requestFocus();
                        pbVV.setVisibility(View.VISIBLE);
                    } else {
                        vv.start();
                        ivPlay.setImageResource(R.drawable.vv_pause);
                    }
                }
            }
        });
        ivFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vv.pause();
                Intent playVideo = new Intent(Intent.ACTION_VIEW);
                playVideo.setDataAndType(Uri.parse(url_video_weather), "video/*");
                try {
                    startActivity(playVideo);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Weather.this, "Không thể phát video!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after setVideoURI finishes preparing: it starts playback, hides the thumbnail,
        // spinner and controls, and starts the seek-bar loop with the duration as the bar's
        // maximum.
        vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d("onPrepared");
                vv.setBackgroundColor(Color.TRANSPARENT);
                mediaPlayer.start();
                ivPlay.setImageResource(R.drawable.vv_pause);
                ivPlay.setVisibility(View.GONE);
                ivFull.setVisibility(View.GONE);
                sb.setMax(mediaPlayer.getDuration());
                handler.post(runnableSB);
                ivVV.setVisibility(View.GONE);
                pbVV.setVisibility(View.GONE);
                sb.setVisibility(View.GONE);
            }
        });
        // Rewinding to 0 and restoring the play icon lets the next play tap take the resume branch
        // and play the clip again from the start.
        vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ivPlay.setImageResource(R.drawable.vv_play);
                vv.seekTo(0);
            }
        });
        // Tapping the video area shows the controls and restarts the three-second hide timer.
        rlVV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivFull.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                sb.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnableHidenController);
                handler.postDelayed(runnableHidenController, 3000);
            }
        });
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the once-a-second setProgress from runnableSB also fires
                // this listener, with fromUser false, and must not seek.
                if (fromUser) {
                    vv.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 16:9 video area, full width minus margins
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlVV.getLayoutParams();
        int w = this.baseApplication.widthPixels - BaseUtils.genpx(this, 20);
        // Integer division: if w is 1060, h = 9540 / 16 = 596.
        int h = w * 9 / 16;
        params.width = w;
        params.height = h;


        // The layout params object is changed in place before initData, so the size is set before
        // the block is shown.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    /**
     * Called twice in the normal flow: first from InitUI with an empty list, which only starts a
     * load, then from onPostExecute once the list has entries, which renders them. The city name
     * is refreshed on both calls.
     */
    void initData() {
        tvCityName.setText(listCity.getCityName(baseApplication.pref.getString(Constant.KEY_PREF_CITY_CODE, "2347727")));

        if (listWeather.size() == 0) {
            new LoadWeather().execute();
        } else {
            sv.setVisibility(View.VISIBLE);
            // An empty thumbnail URL hides the whole video block and its title; the video URL
            // alone does not decide this.
            if (url_thumbnail_weather.equals("")) {
                rlVV.setVisibility(View.GONE);
                rlVVTitle.setVisibility(View.GONE);
            } else {
                // A new load shows the block with its thumbnail again, so the next play tap loads
                // this clip.
                vv.stopPlayback();
                rlVV.setVisibility(View.VISIBLE);
                rlVVTitle.setVisibility(View.VISIBLE);
                ivVV.setVisibility(View.VISIBLE);
                Picasso.with(this).load(url_thumbnail_weather).into(ivVV);
            }
            // The first entry is today; every later entry becomes one row in llThoiTiet10.
            DAOWeather daoWeatherToDay = listWeather.get(0);
            tvToDayTitle.setText(daoWeatherToDay.getFullDate());
            tvToDayTime.setText("Cập nhật: " + daoWeatherToDay.getTime());
            tvToDayTemp.setText(daoWeatherToDay.getLow() + "° - " + daoWeatherToDay.getHigh() + "°");
            tvToDayDoAm.setText(daoWeatherToDay.getHumidity() + "%");
            tvToDayTocDoGio.setText(daoWeatherToDay.getWind() + " m/s");
            tvToDayMatTroiMoc.setText(daoWeatherToDay.getSunrise());
            tvToDayStatus.setText(daoWeatherToDay.getStatus());
            tvToDayTempTo.setText(daoWeatherToDay.getTemperature() + "°");

            // Rows from an earlier load are removed so that reloading or changing city doesn't
            // append duplicates.
            llThoiTiet10.removeAllViews();

            for (int i = 1; i < listWeather.size(); i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_thoitiet, null);
                TextView tvDay = v.findViewById(R.id.tvDay);
                TextView tvTemp = v.findViewById(R.id.tvTemp);
                TextView tvStatus = v.findViewById(R.id.tvStatus);

                tvDay.setTypeface(baseApplication.getBaseTypeface().getRegular());
                tvTemp.setTypeface(baseApplication.getBaseTypeface().getRegular());
                tvStatus.setTypeface(baseApplication.getBaseTypeface().getRegular());

                DAOWeather daoWeather = listWeather.get(i);
                TextView tvDay1 = v.findViewById(R.id.tvDay1);
                TextView tvDay2 = v.findViewById(R.id.tvDay2);
                tvDay1.setTypeface(baseApplication.getBaseTypeface().getRegular());
                tvDay2.setTypeface(baseApplication.getBaseTypeface().getRegular());

                // all words but the last go to the first line, the last word to the second
                String[] fullDate = daoWeather.getFullDate().split(" ");
                // Example: "a b c" puts "a b" on tvDay1 and "c" on tvDay2; a single word "x" skips
                // the loop and shows "x" on both lines.
                String fullDateString = fullDate[0];
                for (int j = 1; j < fullDate.length - 1; j++) {
                    fullDateString += " " + fullDate[j];
                }
                tvDay1.setText(fullDateString);
                tvDay2.setText(fullDate[fullDate.length - 1]);


                tvTemp.setText(daoWeather.getLow() + "° - " + daoWeather.getHigh() + "°");
                tvStatus.setText(daoWeather.getStatus());
                ((ImageView) v.findViewById(R.id.ivStatus)).setImageResource(R.drawable.thoitiet_nang_nhe);
                llThoiTiet10.addView(v);
            }
        }
    }

    /**
     * The list always opens with index 0 checked. Picking a city stores its code with commit,
     * which writes synchronously, so the code is already saved when the new task reads it. The
     * displayed city name changes only when that load succeeds with data.
     */
    private void showDialogButtonClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Weather.this);
        builder.setTitle("Lựa chọn thành phố");
        builder.setSingleChoiceItems(listCity.getListName(), 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.v("which: " + which + " name: " + listCity.getListCity().get(which).getCityName());
                baseApplication.editor.putString(Constant.KEY_PREF_CITY_CODE, listCity.getCityCode(which));
                baseApplication.editor.commit();
                dialog.dismiss();
                new LoadWeather().execute();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Runs the fetch on a background thread. onPreExecute shows the spinner, and onPostExecute
     * picks one of three outcomes: data, an empty list, or failure.
     */
    class LoadWeather extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // The city code is read again here, so the task always uses the latest choice
                // saved by the dialog.
                String urlWeatherNative = API_WEATHER_NATIVE.replace("xxxxxx", baseApplication.pref.getString(Constant.KEY_PREF_CITY_CODE, "2347727"));
                Request request = new Request.Builder().url(urlWeatherNative).build();
                Log.i("url weather native: " + urlWeatherNative);
                Response response = baseApplication.getOkHttpClient().newCall(request).execute();
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Thumbnail and video URL are optional: a missing key is ignored, and a field not
                // reached keeps its value from the previous load.
                try {
                    url_thumbnail_weather = jsonObject.getJSONObject("data").getString("thumbnail");
                    url_video_weather = jsonObject.getJSONObject("data").getString("videoUrl");
                } catch (Exception e) {
                }
                // A missing "data" object or "weathers" array throws before listWeather.clear, so
                // a failed load keeps the old list and the task returns false.
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("weathers");
                listWeather.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into a JSON string and handed to Gson to map
                    // onto DAOWeather.
                    listWeather.add(new Gson().fromJson(jsonArray.getString(i), DAOWeather.class));
                }
                return true;
            } catch (Exception e) {
                Log.e("error get weather: " + e.getMessage());
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            pb.setVisibility(View.GONE);
            // Success with an empty array is treated like a failure: the content is hidden, and
            // the reload button, error text and toast are shown.
            if (aBoolean) {
                if (listWeather.size() > 0) {
                    sv.setVisibility(View.VISIBLE);
                    btReload.setVisibility(View.GONE);
                    tvError.setVisibility(View.GONE);
                    initData();
                } else {
                    sv.setVisibility(View.GONE);
                    btReload.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                    Toast.makeText(Weather.this, "Không lấy được dữ liệu.", Toast.LENGTH_SHORT).show();
                }
            } else {
                sv.setVisibility(View.GONE);
                btReload.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.VISIBLE);
                Toast.makeText(Weather.this, "Không lấy được dữ liệu.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
