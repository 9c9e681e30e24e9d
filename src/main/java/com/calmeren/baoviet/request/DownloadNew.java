/*
 * Runs a chain of script steps that fetch one news article and save it to the local database. The
 * constructor fills a shared RequestBao with the network type, news id and current content, then
 * starts a Load task with the article's function name. Each Load passes the RequestBao as JSON to
 * a script function through the application. The script either reports an error, asks for an HTTP
 * request whose response is stored back into the RequestBao before its named next function runs in
 * a new Load, or returns the final content. The final content is saved through the database
 * helper, and a toast reports the outcome.
 */
package com.calmeren.baoviet.request;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadNew {
    Context context;
    MainApplication application;
    /**
     * The constructor replaces both defaults with its arguments, and every Load in the chain reads
     * and writes these same objects.
     */
    RequestBao requestBao = new RequestBao();
    DAONew daoNew = new DAONew();
    ArrayList<BoxBody> list = new ArrayList<>();

    /**
     * The context must be an Activity, because the results are shown as toasts through a cast.
     */
    public DownloadNew(DAONew daoNewParam, RequestBao requestBaoParam, Context contextParam) {
        daoNew = daoNewParam;
        requestBao = requestBaoParam;
        context = contextParam;
        application = (MainApplication) context.getApplicationContext();

        // Only wifi is told apart; any other state, including no connection, is reported as "3g".
        if (Connectivity.isConnectedWifi(context)) {
            requestBao.setNetwork_type("wifi");
        } else {
            requestBao.setNetwork_type("3g");
        }
        requestBao.setNews_id(daoNew.getNews_id());
        requestBao.setRequest_content(daoNew.getContent());

        // The task runs asynchronously, so the constructor returns before any request is made.
        new Load().execute(daoNew.getFunctionName());
    }

    class Load extends AsyncTask<String, Void, Integer> {

        /**
         * This holds the script's next_function for onPostExecute, which starts the next Load with
         * it.
         */
        String functionext = "";

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The script receives the whole RequestBao, including the previous step's response
                // content and headers, and must return a JSON object with is_error.
                String strReturnJS = application.callJS(params[0], application.gson.toJson(requestBao));

                Log.v("js function: " + params[0] + " result: " + strReturnJS);

                JSONObject jsonObjectResult = new JSONObject(strReturnJS);

                // Return codes: 0 is an error, 1 means final content is ready to save, and 2 means
                // the next function should run.
                if (jsonObjectResult.getBoolean("is_error")) {
                    return 0;
                } else {
                    if (jsonObjectResult.getBoolean("is_next_function")) {
                        functionext = jsonObjectResult.getString("next_function");

                        try {
                            // A missing field of the request object throws JSONException, which
                            // sends control to the catch below instead of making a call.
                            requestBao.setRequest_url(jsonObjectResult.getJSONObject("request").getString("url"));
                            requestBao.setRequest_method(jsonObjectResult.getJSONObject("request").getString("method"));
                            requestBao.setRequest_header(jsonObjectResult.getJSONObject("request").getJSONObject("header").toString());
                            requestBao.setTemp_data(jsonObjectResult.getString("temp_data"));
                            JSONObject jsonObjectHeader = jsonObjectResult.getJSONObject("request").getJSONObject("header");
                            Iterator<String> keys = jsonObjectHeader.keys();
                            HashMap<String, String> mapHeader = new HashMap<>();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                mapHeader.put(key, jsonObjectHeader.getString(key));
                            }
                            // The headers are rebuilt from the JSON object so the OkHttp request
                            // carries them exactly as the script gave them.
                            Headers headers = Headers.of(mapHeader);

                            Request request = null;
                            // Any method other than exactly "GET" is sent as a POST, with the
                            // request's params string as the body.
                            if (requestBao.getRequest_method().equals("GET")) {
                                // Spaces in the URL are encoded as %20; no other characters are
                                // escaped.
                                request = new Request.Builder()
                                        .url(requestBao.getRequest_url().replaceAll(" ", "%20"))
                                        .headers(headers)
                                        .build();
                            } else {

                                MediaType mediaType;
                                // The body type comes from the script's Content-Type header; if
                                // parsing throws, JSON with UTF-8 is used.
                                try {
                                    mediaType = MediaType.parse(mapHeader.get("Content-Type"));
                                } catch (Exception e) {
                                    mediaType = MediaType.parse("application/json; charset=utf-8");
                                }


                                String paramsPOST = jsonObjectResult.getJSONObject("request").getString("params");
                                RequestBody body = RequestBody.create(mediaType, paramsPOST);
                                request = new Request.Builder()
                                        .url(requestBao.getRequest_url().replaceAll(" ", "%20"))
                                        .headers(headers)
                                        .post(body)
                                        .build();
                            }


                            if (request != null) {
                                Response response = application.getOkHttpClient().newCall(request).execute();
                                // The body is read as text and stored so the next script function
                                // can parse it.
                                requestBao.setRequest_content(response.body().string());
                                Log.d("content request " + requestBao.getRequest_url() + " : " + requestBao.getRequest_content());

                                // Response headers are gathered into a JSON object; for a header
                                // name that repeats, put keeps only the last value.
                                JSONObject jsonObjectHeaderResponse = new JSONObject();
                                Headers headerResponse = response.headers();
                                for (int i = 0; i < headerResponse.size(); i++) {
                                    jsonObjectHeaderResponse.put(headerResponse.name(i), headerResponse.value(i));
                                }
                                requestBao.setRequest_header_response(jsonObjectHeaderResponse.toString());
                                return 2;
                            } else {
                                Log.e("request = null");
                                return 0;
                            }
                        } catch (JSONException e) {
                            // Without a usable request object, the script's own content and
                            // temp_data are copied into the RequestBao, a missing field here is
                            // ignored, and the chain still continues.
                            try {
                                requestBao.setRequest_content(jsonObjectResult.getString("content"));
                                requestBao.setTemp_data(jsonObjectResult.getString("temp_data"));
                            } catch (Exception e1) {
                            }
                            return 2;
                        }

                    } else {

                        // The final content is a JSON array of body boxes, delivered as a string.
                        JSONArray jsonArray = new JSONArray(jsonObjectResult.getString("content"));

                        list.clear();

                        // A leading image box is left out, and boxes from index 1 onward are
                        // always kept. For [image, text, text] the list becomes title,
                        // description, text, text.
                        if (!jsonArray.getJSONObject(0).getString("type").equals("image")) {
                            list.add(application.gson.fromJson(jsonArray.getString(0), BoxBody.class));
                        }
                        for (int index = 1; index < jsonArray.length(); index++) {
                            list.add(application.gson.fromJson(jsonArray.getString(index), BoxBody.class));
                        }

                        BoxBody boxBody = new BoxBody();
                        boxBody.setType("text");
                        boxBody.setContent(daoNew.getTitle());
                        list.add(0, boxBody);

                        boxBody = new BoxBody();
                        boxBody.setType("text");
                        boxBody.setContent(daoNew.getDesc());
                        list.add(1, boxBody);

                        // The article is marked with the save function name and its content is
                        // replaced by the array, so the stored record holds the fetched body.
                        daoNew.setFunctionName(Constant.functionNameSave);
                        daoNew.setContent(jsonArray.toString());
                        return 1;
                    }
                }
            } catch (Exception e) {
                // Any other failure, such as an unparsable script result or a missing is_error,
                // ends the chain with code 0.
                Log.e("error download new: " + e.getMessage());
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (result == 1) {
                // The return code of addSaveTin picks the message: 0 and 1 each have their own
                // string, and any other value shows the error string.
                switch (application.dbHelper.addSaveTin(application.gson.toJson(daoNew), daoNew.getNews_id())) {

                    case 0:
                        Constant.showToast((Activity) context, context.getResources().getString(R.string.savescreen_savetin_ready));
                        break;
                    case 1:
                        Constant.showToast((Activity) context, context.getResources().getString(R.string.savescreen_savetin_done));
                        break;
                    default:
                        Constant.showToast((Activity) context, context.getResources().getString(R.string.savescreen_savetin_error));
                        break;

                }
            } else if (result == 0) {
                Constant.showToast((Activity) context, context.getResources().getString(R.string.savescreen_savetin_error));
            } else if (result == 2) {
                // A fresh Load is needed because an AsyncTask can run only once; the chain ends
                // only when a step returns 0 or 1.
                new Load().execute(functionext);
            }
        }
    }
}
