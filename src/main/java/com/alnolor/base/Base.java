/*
 * Fetches the app's remote configuration at startup and, depending on it, offers an update. init
 * keeps the context and the BaseApplication, then starts LoadData. In the background, LoadData
 * looks up the country through ipinfo.io, builds a request carrying install date, version code,
 * device ID, country and referrer, and stores the parsed reply in the application's shared
 * baseConfig. If that fails it falls back to the copy cached in files/txt/base.txt, or to a
 * default. Back on the main thread it may show the dialog from Dialog_Update, whose update button
 * either opens a store link or runs DownloadFileFromURL and then the package installer.
 */
package com.alnolor.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Base {
    Context context;
    BaseApplication application;

    /**
     * The application context must be a BaseApplication or the cast throws ClassCastException; the
     * dialogs and toasts are later built on this same context, so it has to be one that can show
     * windows.
     */
    public void init(Context context) {
        this.context = context;
        this.application = (BaseApplication) context.getApplicationContext();
        new LoadData().execute();
    }

    /**
     * With two_button false there is no negative button and the dialog is not cancelable, so the
     * update button is the only way to close it.
     */
    private AlertDialog Dialog_Update(boolean two_button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(application.baseConfig.getUpdate().getTitle());
        builder.setMessage(application.baseConfig.getUpdate().getDescription());
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.base_update_bt_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Type "market" opens url_store as a view intent; any other type treats
                        // the same URL as a direct APK link and saves it as a
                        // millisecond-timestamped .apk under /sdcard/Download.
                        if (application.baseConfig.getUpdate().getType().equals("market"))
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.baseConfig.getUpdate().getUrl_store())));
                        else
                            new DownloadFileFromURL("/sdcard/Download/" + Calendar.getInstance().getTimeInMillis() + ".apk").execute(application.baseConfig.getUpdate().getUrl_store());
                        dialog.dismiss();
                    }
                });
        if (two_button) {
            builder.setNegativeButton(context.getResources().getString(R.string.base_update_bt_no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        return builder.create();
    }

    /**
     * Takes the download URL as the first execute argument and writes to the path given to the
     * constructor; the Boolean result is true only when the whole copy finished without an
     * exception.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, Boolean> {
        ProgressDialog pDialog;
        String link_file;

        DownloadFileFromURL(String link_file) {
            this.link_file = link_file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The reported length is the denominator for the progress percentage, e.g. 524288
                // bytes read of 2097152 gives 524288*100/2097152 = 25.
                int lenghtOfFile = conection.getContentLength();
                // Try-with-resources closes both streams even when reading or writing throws,
                // before the outer catch logs the error.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(link_file)) {

                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // total is a long, so total*100 does not overflow on large files; progress
                        // travels as a String because that is the task's progress type, and
                        // onProgressUpdate parses it back.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                return true;
            } catch (Exception e) {
                Log.e("Error download file: " + e.getMessage());
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            if (pDialog != null)
                pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (pDialog != null) pDialog.dismiss();
            if (aBoolean) {
                // The authority is the package name plus ".fileprovider", which must match a
                // provider declared for a path that covers the saved file; the read-permission
                // flag lets the installer open that content URI.
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(link_file)), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.base_download_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    class LoadData extends AsyncTask<Void, Void, Void> {
        /**
         * Stays "0" if the package lookup fails; onPostExecute parses it as an int when comparing
         * with the configured version.
         */
        String version_manifest = "0";

        @Override
        protected Void doInBackground(Void... params) {
            // Stays empty when the lookup fails, and is still sent (URI-encoded) in the control
            // request.
            String resultIpInfo = "";
            try {
                Request request = new Request.Builder().url("https://ipinfo.io/json").build();
                Response response = application.getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    resultIpInfo = response.body().string();
                    JSONObject jsonObject = new JSONObject(resultIpInfo);
                    // The country is stored through BaseUtils and read back a few lines later when
                    // the control URL is built.
                    BaseUtils.setCountry(context, jsonObject.getString("country"));
                }
                response.close();
            } catch (Exception e) {
                Log.e("error progress ipInfo: " + e.getMessage());
            }

            try {
                version_manifest = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // Null when nothing was saved, in which case string concatenation puts the text "null"
            // into the URL.
            String referrer = context.getSharedPreferences("global_lib", Context.MODE_PRIVATE).getString("referrer", null);

            // Only the ipInfo value is URI-encoded; the other values are appended as they are.
            String url = "http://sdk.control-service.example/android/apps/control-new.php?code=" + context.getResources().getString(R.string.code_app)
                    + "&date_install=" + BaseUtils.getDateInstall(context)
                    + "&version=" + version_manifest
                    + "&deviceID=" + BaseUtils.getDeviceID(context)
                    + "&country=" + BaseUtils.getCountry(context)
                    + "&referrer=" + referrer
                    + "&ipInfo=" + Uri.encode(resultIpInfo);
            Log.v("url update: " + url);
            try {
                Request request = new Request.Builder().url(url).build();
                Response response = application.getOkHttpClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    // A successful reply both replaces the live config and is cached to base.txt,
                    // whose folder BaseApplication.onCreate creates, so the next start can use it
                    // offline.
                    application.baseConfig = application.gson.fromJson(result, BaseConfig.class);
                    BaseUtils.writeTxtFile(context, new File(context.getFilesDir().getPath() + "/txt/base.txt"), result);
                } else {
                    // A non-success status and a thrown exception take the same fallback: the
                    // cached base.txt if it exists, otherwise a fresh default BaseConfig.
                    response.close();
                    File fileBase = new File(context.getFilesDir().getPath() + "/txt/base.txt");
                    if (fileBase.exists()) {
                        application.baseConfig = application.gson.fromJson(BaseUtils.readTxtFile(fileBase), BaseConfig.class);
                    } else application.baseConfig = new BaseConfig();
                }
            } catch (Exception e) {
                Log.e("error request update: " + e.getMessage());
                File fileBase = new File(context.getFilesDir().getPath() + "/txt/base.txt");
                if (fileBase.exists()) {
                    application.baseConfig = application.gson.fromJson(BaseUtils.readTxtFile(fileBase), BaseConfig.class);
                } else application.baseConfig = new BaseConfig();
            }
            // Runs on whichever config was chosen above.
            application.baseConfig.initMoreApps(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Throttles the popup: offset_show is in seconds. E.g. 3600 gives a 3600000 ms window,
            // so a popup last shown 1800000 ms ago is skipped; the stored time defaults to 0, so
            // the first run is never throttled.
            if (Calendar.getInstance().getTimeInMillis() - application.pref.getLong("HDVupdate_lasttime_show_updatepopup", 0) <= application.baseConfig.getUpdate().getOffset_show() * 1000) {
                Log.d("offset time show update popup");
            } else if (application.baseConfig.getUpdate().getStatus() == 1) {
                if (Integer.parseInt(version_manifest) < Integer.parseInt(application.baseConfig.getUpdate().getVersion())) {
                    AlertDialog dialog = Dialog_Update(true);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.show();
                    // The time is recorded only when a dialog is actually shown, which restarts
                    // the throttle window above.
                    application.editor.putLong("HDVupdate_lasttime_show_updatepopup", Calendar.getInstance().getTimeInMillis());
                    application.editor.commit();
                } else Log.d("version manifest lon h\u01a1n. khong update");
            } else if (application.baseConfig.getUpdate().getStatus() == 2) {
                AlertDialog dialog = Dialog_Update(false);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
                application.editor.putLong("HDVupdate_lasttime_show_updatepopup", Calendar.getInstance().getTimeInMillis());
                application.editor.commit();
            }
        }
    }
}
