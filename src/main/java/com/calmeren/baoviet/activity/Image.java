/*
 * Shows a swipeable gallery of images that arrive as a JSON list in the launching intent, with an
 * "n of total" counter, and queues downloads of the current image or of every image through the
 * system DownloadManager. onCreate reads the "content", "id" and "position" extras and then calls
 * initView, which builds the pager, wires the buttons and registers a receiver that shows a toast
 * when a download finishes. onDestroy unregisters that receiver. Both download methods reuse one
 * lazily fetched DownloadManager and save into a folder named after the "id" extra. Leaving
 * through Done or back returns RESULT_OK to the caller.
 */
package com.calmeren.baoviet.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.calmeren.baoviet.adapter.ViewPagerImage;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class Image extends FragmentActivity {

    /**
     * Cast of getApplication; it supplies the shared Gson, the typeface set and the popup shown
     * after a download starts.
     */
    private MainApplication application;
    @BindView(R.id.activity_image_screen_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.activity_image_screen_btDownload)
    Button btDownload;
    @BindView(R.id.activity_image_screen_btDownloadAlbum)
    Button btDownloadAlbum;
    @BindView(R.id.activity_image_screen_btDone)
    Button btDone;
    @BindView(R.id.activity_image_screen_tv)
    TextView tvCurrent;

    private ViewPagerImage mAdapter;
    /**
     * Filled once in onCreate; the pager adapter, the counter text and both download methods all
     * index into this list.
     */
    private ArrayList<BoxBody> list;
    /**
     * Becomes the subfolder name under the download directory, so downloads from different "id"
     * values land in different folders.
     */
    private String id_name = "";

    /**
     * Stays null until the first download click, then is fetched once and reused by both download
     * methods.
     */
    private DownloadManager mgr;

    /**
     * Reacts to every download-complete broadcast while it is registered; it does not look at
     * which download id the intent carries.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Constant.showToast(Image.this, getResources().getString(R.string.imagescreen_download_done));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // translucent status bar on API 19+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Any exception from requesting the action bar feature is swallowed, so the screen still
        // opens.
        try {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_image);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout and fills the @BindView fields.
        ButterKnife.bind(this);

        application = (MainApplication) getApplication();

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds BoxBody
        // items rather than generic maps.
        Type listType = new TypeToken<ArrayList<BoxBody>>() {
        }.getType();
        list = application.gson.fromJson(getIntent().getExtras().getString("content"), listType);
        id_name = getIntent().getExtras().getString("id");
        // initView reads list and the intent extras, so it has to run after both are set above.
        initView();
    }

    void initView() {
        tvCurrent.setTypeface(application.getBaseTypeface().getRegular());
        // The position extra is zero-based and the counter is one-based: position 0 in a list of 5
        // shows "1 of 5".
        tvCurrent.setText((getIntent().getExtras().getInt("position") + 1) + " of " + list.size());

        mViewpager.setPageMargin(20);
        mAdapter = new ViewPagerImage(getSupportFragmentManager(), list);
        mViewpager.setAdapter(mAdapter);
        // Setting the start page after the adapter makes the pager open on the image that was
        // tapped instead of the first one.
        mViewpager.setCurrentItem(getIntent().getExtras().getInt("position"));
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swiping, using the same zero-to-one-based shift
                // as initView.
                tvCurrent.setText((position + 1) + " of " + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.showToast(Image.this, "Bắt đầu tải...");
                downloadImage();
                application.showPopup(Image.this);
            }
        });

        btDownloadAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.showToast(Image.this, "Bắt đầu tải...");
                downloadAlbum();
                application.showPopup(Image.this);
            }
        });

        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registered here and removed in onDestroy; unregisterReceiver throws when the receiver
        // was never registered, and the catch there absorbs that.
        registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(onComplete);
        } catch (Exception e) {

        }
    }

    void downloadAlbum() {
        // Queues one request per list item. Item i is saved as "i.ext", so file names follow list
        // order: the third item, ".../photo.png", becomes "2.png".
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i).getContent();
            // The extension is the text after the last '.' of the file name: ".../photo.jpg?w=1"
            // gives "jpg". A name with no dot yields the whole name.
            String ext = Uri.parse(url).getLastPathSegment().replaceAll(".*\\.", "");
            String fileName = i + "." + ext;

            File direct = new File(Environment.getExternalStorageDirectory()
                    + "/BaoViet/Image/" + id_name + "/");

            // mkdirs creates any missing parent folders as well; its return value is not checked.
            if (!direct.exists()) {
                direct.mkdirs();
            }

            if (mgr == null) {
                mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            }
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // Allows either Wi-Fi or mobile data, and the destination is the per-id folder built
            // just above.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/BaoViet/Image/" + id_name + "/", fileName)));

            // The returned download id is discarded; the system service carries on with the
            // transfer even after this screen closes.
            mgr.enqueue(request);
        }
    }

    /**
     * Repeats downloadAlbum's steps for the visible page only. The name uses the pager index, so
     * page 3 with ".../a.jpg" gets "3.jpg", the same name the album download gives that item.
     */
    void downloadImage() {
        String url = list.get(mViewpager.getCurrentItem()).getContent();
        String ext = Uri.parse(url).getLastPathSegment().replaceAll(".*\\.", "");
        String fileName = mViewpager.getCurrentItem() + "." + ext;

        File direct = new File(Environment.getExternalStorageDirectory()
                + "/BaoViet/Image/" + id_name + "/");

        if (!direct.exists()) {
            direct.mkdirs();
        }

        if (mgr == null) {
            mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        }
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE)
                .setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/BaoViet/Image/" + id_name + "/", fileName)));

        mgr.enqueue(request);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, because that call finishes the
        // activity and hands the result to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
