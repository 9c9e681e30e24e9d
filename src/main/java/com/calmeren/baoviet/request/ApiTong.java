/*
 * Refreshes the app's configuration in the background: it fetches a JSON config from a URL built
 * from the app's version code and an app code string, and caches it in txt/apitong.json. If the
 * request fails, it falls back to that cache or to an empty Response. The config's script and data
 * version numbers are compared with values saved in preferences, and txt/js.js and txt/data.txt
 * are downloaded again only when they differ. The data file on disk is then parsed into the
 * application, and the listener receives the outcome on the main thread. Each stage has its own
 * try block, so a failure in one still lets the later stages run.
 */
package com.calmeren.baoviet.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ResponseData;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * The Boolean result is true when no usable data could be loaded into the application and false
 * when it was loaded.
 */
public class ApiTong extends AsyncTask<Void, Void, Boolean> {

    MainApplication application;
    Context context;

    public ApiTong(Context context) {
        // The context's application object must be a MainApplication, or this cast throws.
        application = (MainApplication) context.getApplicationContext();
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // This value goes into the URL only when the real version code cannot be read.
            String version_android = "12345678";
            try {
                version_android = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
            }

            // The token "xxxxxx" in the base URL is replaced by the version code, and the app code
            // string is appended, so both travel in the URL.
            String url_api_tong = Constant.url_api.replace("xxxxxx", version_android) + application.getResources().getString(R.string.code_app);
            Log.v("api tong: " + url_api_tong);

            Request request = new Request.Builder().url(url_api_tong).build();
            Response response = application.getOkHttpClient().newCall(request).execute();
            // A successful body is both parsed into the shared config and saved to disk, so a
            // later failed request can fall back to it.
            if (response.isSuccessful()) {
                //get data
                String responseString = response.body().string();
                application.setDaoResponse(application.gson.fromJson(responseString, com.calmeren.baoviet.dao.Response.class));
                BaseUtils.writeTxtFile(application, new File(application.getFilesDir().getPath() + "/txt/apitong.json"), responseString);
            } else {
                // On an HTTP error the copy cached by an earlier success is used; with no cache, a
                // new empty Response is set instead.
                response.close();
                File fileApiTong = new File(context.getFilesDir().getPath() + "/txt/apitong.json");
                if (fileApiTong.exists()) {
                    application.setDaoResponse(application.gson.fromJson(BaseUtils.readTxtFile(fileApiTong), com.calmeren.baoviet.dao.Response.class));
                } else {
                    application.setDaoResponse(new com.calmeren.baoviet.dao.Response());
                }
            }
        } catch (Exception e) {
            // Network and parse errors take the same fallback as an HTTP error.
            Log.e("error request api tong: " + e.getMessage());
            File fileApiTong = new File(context.getFilesDir().getPath() + "/txt/apitong.json");
            if (fileApiTong.exists()) {
                application.setDaoResponse(application.gson.fromJson(BaseUtils.readTxtFile(fileApiTong), com.calmeren.baoviet.dao.Response.class));
            } else {
                application.setDaoResponse(new com.calmeren.baoviet.dao.Response());
            }
        }

        try {
            // With no stored value the default 0 is used, so a config js_version of 3 triggers a
            // download, while a config value of 0 matches and skips it.
            if (application.getDaoResponse().getJs_version() != application.pref.getInt(Constant.PREF_KEY_JS_VERSION, 0)) {
                Log.d("version js khac. download moi");
                //download js file
                String js_url = application.getDaoResponse().getJs_web_url();
                Request request = new Request.Builder().url(js_url).build();
                Response response = application.getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    File JSFile = new File(application.getFilesDir().getPath() + "/txt/js.js");
                    // The body is streamed straight into txt/js.js, replacing any earlier file;
                    // try-with-resources closes the sink even if the write fails.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(JSFile))) {
                        sink.writeAll(response.body().source());
                    }

                    // The version is stored only after the file is written, so an interrupted
                    // download is retried on the next run.
                    application.editor.putInt(Constant.PREF_KEY_JS_VERSION, application.getDaoResponse().getJs_version());
                    application.editor.commit();
                } else {
                    response.close();
                }
            } else {
                Log.d("version js trung. khong download");
            }

        } catch (Exception e) {
            Log.e("error download js file: " + e.getMessage());
        }

        try {

            // This is the same version check as for the script, using data_source_version and its
            // own preference key.
            if (application.getDaoResponse().getData_source_version() != application.pref.getInt(Constant.PREF_KEY_DATA_VERSION, 0)) {
                Log.d("version data khac. download moi");
                //download data file
                String data_url = application.getDaoResponse().getData_source_src();
                Request request = new Request.Builder().url(data_url).build();
                Response response = application.getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    File DataFile = new File(application.getFilesDir().getPath() + "/txt/data.txt");
                    try (BufferedSink sink = Okio.buffer(Okio.sink(DataFile))) {
                        sink.writeAll(response.body().source());
                    }

                    application.editor.putInt(Constant.PREF_KEY_DATA_VERSION, application.getDaoResponse().getData_source_version());
                    // commit writes synchronously, which is acceptable here because this runs off
                    // the main thread.
                    application.editor.commit();
                } else {
                    response.close();
                }
            } else {
                Log.d("version data trung. khong download");
            }

        } catch (Exception e) {
            Log.e("error request data file: " + e.getMessage());
        }

        try {
            // The file on disk is parsed whether or not a new copy was fetched, so an older saved
            // file still serves when the downloads fail.
            ResponseData responseData = application.gson.fromJson(BaseUtils.readTxtFile(new File(application.getFilesDir().getPath() + "/txt/data.txt")), ResponseData.class);
            // A null result, like an exception from a missing or unreadable file, counts as
            // failure.
            if (responseData == null) return true;
            application.setResponseData(responseData);
        } catch (Exception e) {
            return true;
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // This runs on the main thread; if no listener was set, the result is dropped.
        if (mOnActionFromRequestApiTong != null) {
            mOnActionFromRequestApiTong.onDone(aBoolean);
        }
    }

    private onActionFromRequestApiTong mOnActionFromRequestApiTong;

    public void setOnActionFromRequestApiTong(onActionFromRequestApiTong listener) {
        mOnActionFromRequestApiTong = listener;
    }

    public interface onActionFromRequestApiTong {
        void onDone(boolean result);
    }
}
