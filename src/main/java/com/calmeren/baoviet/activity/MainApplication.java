/*
 * Process-wide application object that sets up crash reporting, OneSignal push handling and the
 * local database at start, and holds state that screens share: the related-article list, the
 * latest ResponseData and Response, the video list and the RequestBao for the current article
 * request. It also builds a BaoViet script engine on first request, from a downloaded or bundled
 * script plus bundled libraries, which callJS then invokes. When a notification is tapped, the
 * handler stores its url_info and screenType in preferences while responseData is still null.
 * Otherwise it fetches the article through LoadUrlInfor to open Detail, and may open
 * WebViewActionbar or Weather according to screenType.
 */
package com.calmeren.baoviet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.alnolor.base.BaseApplication;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.dao.Response;
import com.calmeren.baoviet.dao.ResponseData;
import com.calmeren.baoviet.js.rhino.BaoViet;
import com.calmeren.baoviet.sql.DBHelper;
import com.calmeren.baoviet.utils.Constant;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONObject;

public class MainApplication extends BaseApplication {
    /**
     * Opened in onCreate; if creating or opening fails the error is only logged, so the helper can
     * exist without an open database.
     */
    public DBHelper dbHelper;
    // khai bao de load rhino
    BaoViet baoViet = null;
    /**
     * Changed in place through clear and add, so a caller still holding the list returned by the
     * getter sees every later change.
     */
    private ArrayList<DAONew> listLienQuan = new ArrayList<>();
    /**
     * Stays null until some screen calls setResponseData; the notification handler treats null as
     * the app not yet running.
     */
    ResponseData responseData = null;
    /**
     * Both this initial object and any replacement set through setDaoResponse get the saved
     * light/dark theme flag.
     */
    Response response = new Response();
    ArrayList<DAOVideo> listVideo = new ArrayList<>();
    /**
     * Shared request description: LoadUrlInfor fills its network type, topic and news id before
     * opening Detail, and Offline swaps in a fresh one.
     */
    RequestBao requestBao = new RequestBao();

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The handler is an inner class, so when a notification is opened it reads this
        // application's current responseData and uses its preferences editor.
        OneSignal.startInit(this).setNotificationOpenedHandler(new MainApplication.ExampleNotificationOpenedHandler()).init();
        // load db
        dbHelper = new DBHelper(this);
        try {
            // createDataBase must run before openDataBase; an exception from either skips the rest
            // of the block and is logged.
            dbHelper.createDataBase();
            dbHelper.openDataBase();
        } catch (Exception e) {
            Log.e("error creat, open db: " + e.getMessage());
        }

        // The theme flag defaults to true when the preference was never saved.
        response.getTheme().setLightOrDark(pref.getBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, true));
    }

    public ArrayList<DAONew> getListLienQuan() {
        return listLienQuan;
    }

    public void clearListLienQuan() {
        listLienQuan.clear();
    }

    public void addListLienQuan(DAONew dao){
        listLienQuan.add(dao);
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public Response getDaoResponse() {
        return response;
    }

    public void setDaoResponse(Response response) {
        this.response = response;

        // A replacement Response gets the stored theme flag reapplied, so swapping it keeps the
        // light/dark choice.
        this.response.getTheme().setLightOrDark(pref.getBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, true));
    }

    public ArrayList<DAOVideo> getListVideo() {
        return listVideo;
    }

    public void setListVideo(ArrayList<DAOVideo> listVideo) {
        this.listVideo = listVideo;
    }

    public void setDaoRequestBao(RequestBao requestBao) {
        this.requestBao = requestBao;
    }

    public RequestBao getDaoRequestBao() {
        return requestBao;
    }

    /**
     * Builds the engine only once and returns true only when building failed, false when it
     * succeeded or was already built. The script is the file txt/js.js under the app's files
     * directory, or the bundled js.js when that read gives an empty string, followed in fixed
     * order by four bundled libraries and append_js_baoviet.js. On failure baoViet stays null, so
     * a later call tries again.
     */
    boolean initBaoViet() {
        boolean error = false;
        if (baoViet == null) {
            try {
                String jsBaoViet = BaseUtils.readTxtFile(new File(getFilesDir().getPath() + "/txt/js.js"));
                if (jsBaoViet.equals("")) {
                    jsBaoViet = BaseUtils.readFileFromAsset(getApplicationContext(), "js.js");
                }
                jsBaoViet += BaseUtils.readFileFromAsset(getApplicationContext(), "library/core-min.js");
                jsBaoViet += BaseUtils.readFileFromAsset(getApplicationContext(), "library/enc-base64-min.js");
                jsBaoViet += BaseUtils.readFileFromAsset(getApplicationContext(), "library/xml2json.min.js");
                jsBaoViet += BaseUtils.readFileFromAsset(getApplicationContext(), "library/md5.js");
                jsBaoViet += BaseUtils.readFileFromAsset(getApplicationContext(), "append_js_baoviet.js");//doc file can thiet
                baoViet = new BaoViet(jsBaoViet);
            } catch (Exception e) {
                error = true;
                Log.e("error initBaoViet: " + e.getMessage());
            }
        }
        return error;
    }

    /**
     * Passes the arguments to the engine and returns its result; any exception, including one from
     * calling before initBaoViet has succeeded, is logged and yields an empty string, so callers
     * cannot tell a failure from an empty result.
     */
    public String callJS(String... params) {
        String result = "";
        try {
            result = baoViet.call(params);
        } catch (Exception e) {
            Log.e("error call js: " + e.getMessage());
        }
        return result;
    }

    // xy ly multidex
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before classes from secondary dex files are needed, on
        // devices without built-in multidex support.
        MultiDex.install(this);
    }


    // xu ly message push
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // additionalData holds the custom keys; each key is read in its own try block, so a
            // missing url_info does not stop screenType from being saved or acted on, and the
            // reverse.
            JSONObject data = result.notification.payload.additionalData;
            if (responseData == null) {
                // app not running yet: keep url_info and screenType in prefs
                try {
                    // getString throws when the key is absent, so in that case the preference is
                    // left unchanged and the error is logged.
                    editor.putString("url_info",  data.getString("url_info"));
                    editor.commit();
                } catch (Exception e) {
                    Log.e("error get url_info notification: " + e.getMessage());
                }
                try {
                    editor.putString("screenType",  data.getString("screenType"));
                    editor.commit();
                } catch (Exception e) {
                    Log.e("error get screenType notification: " + e.getMessage());
                }

            } else {
                Log.d("ung dung dang hoat dong. khong start activity");

                try {
                    // lay ve chi tiet bai viet
                    LoadUrlInfor loadUrlInfor = new LoadUrlInfor();
                    // The fetch runs off the main thread, and Detail is started from onPostExecute
                    // only if it succeeds.
                    loadUrlInfor.execute(data.getString("url_info"));
                } catch (Exception e) {
                    Log.e("error get url_info notification: " + e.getMessage());
                }

                try {
                    // start activity XoSo or Weather
                    switch (data.getString("screenType")) {
                        case "xoso_screen":
                            Intent itXoSo = new Intent(getApplicationContext(), WebViewActionbar.class);
                            // NEW_TASK is required because the start comes from the application
                            // context rather than an activity; REORDER_TO_FRONT brings an existing
                            // instance forward instead of stacking another.
                            itXoSo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(itXoSo);
                            break;
                        case "weather_screen":
                            Intent it = new Intent(getApplicationContext(), Weather.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(it);
                            break;
                    }
                } catch (Exception e) {
                    Log.e("error get screenType notification: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Downloads the article JSON for a url_info address on a background thread and builds a
     * DAONew; onPostExecute then opens Detail as a popup.
     */
    class LoadUrlInfor extends AsyncTask<String, Void, DAONew> {

        @Override
        protected DAONew doInBackground(String... params) {
            DAONew daoInfo = null;
            try {
                // params[0] is the url_info value; a failure in the request, the body read or JSON
                // parsing leaves daoInfo null. This includes any of the twelve fields being absent
                // or time_zone not converting to an int.
                Request request = new Request.Builder().url(params[0]).build();
                okhttp3.Response response = getOkHttpClient().newCall(request).execute();
                JSONObject jsonObject = new JSONObject(response.body().string());

                String news_id = jsonObject.getString("news_id");
                String title = jsonObject.getString("title");
                String url_share = jsonObject.getString("url_real");
                String content = jsonObject.getString("content");
                String thumbnail = jsonObject.getString("thumbnail");
                String date = jsonObject.getString("time");
                String parentCategoryName = jsonObject.getString("topic");
                String publisherName = jsonObject.getString("source");
                String topic_id = jsonObject.getString("topic_id");
                int timezone = jsonObject.getInt("time_zone");
                String functionName = jsonObject.getString("function_details");
                String color = jsonObject.getString("color");

                daoInfo = new DAONew(news_id, title, url_share, content, thumbnail, date,
                        parentCategoryName, publisherName, topic_id, timezone, functionName, color);

            } catch (Exception e) {
                Log.e("error request url infor : " + e.getMessage());
            }
            return daoInfo;
        }

        @Override
        protected void onPostExecute(DAONew daoInfo) {
            super.onPostExecute(daoInfo);
            try {
                if (daoInfo != null) {
                    Intent it = new Intent(getApplicationContext(), Detail.class);
                    it.putExtra("daoNew", daoInfo);
                    it.putExtra("color", daoInfo.getColor());
                    it.putExtra("popup", true);
                    // The shared requestBao is updated on the main thread just before Detail
                    // starts; any connection other than Wi-Fi, including none, is recorded as 3g.
                    requestBao.setRequest_content("");
                    if (Connectivity.isConnectedWifi(getApplicationContext())){
                        requestBao.setNetwork_type("wifi");
                    } else {
                        requestBao.setNetwork_type("3g");
                    }
                    requestBao.setTopic_id(daoInfo.getTopic_id());
                    requestBao.setNews_id(daoInfo.getNews_id());
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(it);
                }
            } catch (Exception e) {
                Log.e("error url start detail screen from url_infor: " + e.getMessage());
            }
        }
    }
}
