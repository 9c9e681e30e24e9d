/*
 * Decides at launch whether the user has to sign in with Facebook before reaching Home. On the
 * first run, tracked by a preference, it fetches IP information and the country and then calls a
 * service whose status decides whether the Facebook login button is shown; later runs act on the
 * stored flags instead. After a Facebook login, getTotalCountFriends reads the friend count and
 * Register posts device and profile data, stores whether registration succeeded and opens Home.
 * The Facebook callbacks fire only because onActivityResult forwards results to callbackManager.
 */
package com.calmeren.baoviet.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.alnolor.base.BaseApplication;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.mbv.lib.TrackingReferrer;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Login extends Activity {
    private BaseApplication application;
    @BindView(R.id.tvDieuKhoan)
    TextView tvDieuKhoan;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Created in onCreate before any callback is registered with it; the LoginManager callbacks
     * are driven through this object from onActivityResult.
     */
    CallbackManager callbackManager;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;
    @BindView(R.id.tvAppName)
    TextView tvAppName;

    String API_LOGIN = "http://api.service.example/api/service/check_share.php";
    /**
     * Defaults to true when absent, so a fresh install counts as a first run; it is set to false
     * before the network calls begin.
     */
    String KEY_PREF_LOGIN = "key_pref_is_login";
    /**
     * Set from the login service's status on the first run and read on later runs to decide
     * whether Facebook login is needed.
     */
    String KEY_PREF_IS_FB_LOGIN = "key_pref_is_fb_facebook";
    /**
     * Holds the register service's "status"; once true, later runs with a live Facebook session go
     * straight to Home.
     */
    String KEY_PREF_REGISTER = "key_pref_is_register";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        application = (BaseApplication) getApplication();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size is stored on the shared application object for use outside this activity.
        application.heightPixels = displayMetrics.heightPixels;
        application.widthPixels = displayMetrics.widthPixels;
        Log.v(application.widthPixels + ":" + application.heightPixels);

        tvDieuKhoan.setTypeface(application.getBaseTypeface().getRegular());
        tvDieuKhoan.setText("Đăng nhập để sử dụng " + getResources().getString(R.string.app_name));
        rlLogin.setBackgroundColor(getResources().getColor(com.alnolor.base.R.color.com_facebook_blue));

        tvAppName.setTypeface(application.getBaseTypeface().getRegular());
        tvAppName.setText(getResources().getString(R.string.app_name));

        ArrayList<String> permissionsRequest = new ArrayList<>();
        permissionsRequest.add("public_profile");
        permissionsRequest.add("user_friends");
        loginButton.setReadPermissions(permissionsRequest);

        callbackManager = CallbackManager.Factory.create();

        if (application.pref.getBoolean(KEY_PREF_LOGIN, true)) {
            // first run: the two lookups run off the main thread, and their answer is acted on on it
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // Replaces the thread policy with one that permits everything, including network
                // use on the main thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            // Saved before the requests run, so even when they fail the next launch takes the
            // not-first-run branch.
            application.editor.putBoolean(KEY_PREF_LOGIN, false);
            application.editor.commit();

            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    // When the IP lookup fails, the login request still goes out with whatever
                    // this holds at that point.
                    String resultIpInfo = "";
                    try {
                        //get country
                        try {
                            final Request requestIpInfo = new Request.Builder()
                                    .url("https://ipinfo.io/json")
                                    .build();

                            Response responseIpInfo = application.getOkHttpClient().newCall(requestIpInfo).execute();
                            resultIpInfo = responseIpInfo.body().string();
                            JSONObject jsonIpInfo = new JSONObject(resultIpInfo);
                            // The country saved here is what Register later reads back with
                            // BaseUtils.getCountry.
                            BaseUtils.setCountry(Login.this, jsonIpInfo.getString("country"));
                        } catch (Exception e) {
                            Log.e("error progress ipInfo: " + e.getMessage());
                        }
                        // The raw IP-info JSON is URL-encoded so it fits into a single query
                        // parameter.
                        String urlLogin = API_LOGIN + "?key=YOUR_API_KEY&code=" + getResources().getString(R.string.code_app)
                                + "&deviceID=" + BaseUtils.getDeviceID(Login.this) + "&appid=" + getPackageName() + "&id_campaign=10374" +
                                "&ipInfo=" + Uri.encode(resultIpInfo);
                        Log.v("url login: " + API_LOGIN);
                        final Request requestLogin = new Request.Builder()
                                .url(urlLogin)
                                .build();

                        Response responseLogin = application.getOkHttpClient().newCall(requestLogin).execute();
                        return responseLogin.body().string();
                    } catch (Exception e) {
                        Log.e("error login: " + e.getMessage());
                        // A null result makes the JSONObject constructor in onPostExecute throw,
                        // which sends that path to the catch that opens Home.
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    try {
                        Log.v("result login: " + result);

                        JSONObject jsonLogin = new JSONObject(result);
                        // Only status 1 enables the Facebook button. Any other status, or any
                        // failure (network, JSON), stores false and opens Home.
                        if (jsonLogin.getInt("status") == 1) {
                            application.editor.putBoolean(KEY_PREF_IS_FB_LOGIN, true);
                            application.editor.commit();
                            // The button appears only when the status is 1; the callback
                            // registered next runs getTotalCountFriends after a successful login.
                            loginButton.setVisibility(View.VISIBLE);

                            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    Log.v("success login facebook");
                                    pb.setVisibility(View.VISIBLE);
                                    getTotalCountFriends();
                                }

                                @Override
                                public void onCancel() {
                                    Log.v("cancel login facebook");
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    Log.e("error login facebook: " + error.getMessage());
                                }
                            });
                        } else {
                            application.editor.putBoolean(KEY_PREF_IS_FB_LOGIN, false);
                            application.editor.commit();
                            startActivity(new Intent(Login.this, Home.class));
                            finish();
                        }
                    } catch (Exception e) {
                        Log.e("error login: " + e.getMessage());
                        application.editor.putBoolean(KEY_PREF_IS_FB_LOGIN, false);
                        application.editor.commit();
                        startActivity(new Intent(Login.this, Home.class));
                        finish();
                    }
                }
            }.execute();

        } else {
            //not first run
            if (application.pref.getBoolean(KEY_PREF_IS_FB_LOGIN, false)) {
                // Both a token and a profile must be present; getTotalCountFriends reads the user
                // id from the token and Register needs the profile picture.
                if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
                    Log.d("da dang nhap facebook tu trước");
                    // Logged in but not yet registered, so the friend count and registration run
                    // again on this launch.
                    if (!application.pref.getBoolean(KEY_PREF_REGISTER, false)) {
                        Log.d("chua register");
                        getTotalCountFriends();
                    } else {
                        Log.d("da register");
                        startActivity(new Intent(this, Home.class));
                        finish();
                    }
                } else {
                    // The stored flag asks for Facebook but there is no session, so the button is
                    // shown with the same callback as the first run.
                    loginButton.setVisibility(View.VISIBLE);
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.v("success login facebook");
                            pb.setVisibility(View.VISIBLE);
                            getTotalCountFriends();
                        }

                        @Override
                        public void onCancel() {
                            Log.v("cancel login facebook");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.v("error login facebook");
                        }
                    });
                }
            } else {
                // The service did not enable Facebook login on the first run, so every later
                // launch goes straight to Home.
                startActivity(new Intent(this, Home.class));
                finish();
            }
        }

        // Runs on every launch, whichever branch was taken above, because finish does not stop the
        // rest of onCreate.
        TrackingReferrer.checkSendReferrer(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check login fb
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Expects a current access token, since the user id comes from it. It asks the Graph API for
     * the user's friends, builds the three Register parameters in the callback and starts
     * Register.
     */
    void getTotalCountFriends() {
        pb.setVisibility(View.VISIBLE);
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/" + AccessToken.getCurrentAccessToken().getUserId() + "/friends",
                null, HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                try {
                    Log.v("response list friends login: " + response.getRawResponse());
                    int totalCount = 0;
                    try {
                        // A response such as {"summary":{"total_count":42}} gives 42; when the
                        // summary is missing the count stays 0 and registration still goes ahead.
                        totalCount = response.getJSONObject().getJSONObject("summary").getInt("total_count");
                    } catch (Exception e) {
                        Log.e("error get totalCount friends: " + e.getMessage());
                    }

                    String[] params = new String[3];
                    params[0] = AccessToken.getCurrentAccessToken().getUserId();
                    // A null current profile throws here, and the outer catch then opens Home
                    // without registering.
                    params[1] = String.valueOf(Profile.getCurrentProfile().getProfilePictureUri(500, 500));
                    params[2] = totalCount + "";

                    // Register reads these by index: 0 is the Facebook user id, 1 the 500x500
                    // avatar URI, 2 the friend count.
                    new Register().execute(params);
                } catch (Exception e) {
                    startActivity(new Intent(Login.this, Home.class));
                    finish();
                }
            }
        });

        request.executeAsync();
    }

    /**
     * Fetches IP information again, sends device, network, country and Facebook data as a
     * multipart form, and saves the "status" field. onPostExecute opens Home whatever the outcome.
     */
    class Register extends AsyncTask<String, Void, Void> {
        String API_REGISTER = "http://sdk.register.example/android/apps/register.php";

        @Override
        protected Void doInBackground(String... params) {
            String resultIpInfo = "";
            try {
                final Request requestIpInfo = new Request.Builder()
                        .url("https://ipinfo.io/json")
                        .build();

                Response responseIpInfo = application.getOkHttpClient().newCall(requestIpInfo).execute();
                resultIpInfo = responseIpInfo.body().string();
                JSONObject jsonIpInfo = new JSONObject(resultIpInfo);
                BaseUtils.setCountry(Login.this, jsonIpInfo.getString("country"));
            } catch (Exception e) {
                Log.e("error progress ipInfo: " + e.getMessage());
            }
            try {
                RequestBody formBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("deviceID", BaseUtils.getDeviceID(Login.this))
                        .addFormDataPart("network", BaseUtils.getNetwork(Login.this))
                        .addFormDataPart("phone_name", BaseUtils.getDeviceName())
                        .addFormDataPart("code", getResources().getString(R.string.code_app))
                        .addFormDataPart("country", BaseUtils.getCountry(Login.this))
                        .addFormDataPart("os", "android")
                        .addFormDataPart("fbID", params[0])
                        .addFormDataPart("avatar", params[1])
                        .addFormDataPart("numberFriends", params[2])
                        .addFormDataPart("ipInfo", resultIpInfo)
                        .addFormDataPart("id_campaign", "10374")
                        .build();
                Request request = new Request.Builder()
                        .url(API_REGISTER)
                        .method("POST", RequestBody.create(null, new byte[0]))
                        .post(formBody)
                        .build();

                Response response = application.getOkHttpClient().newCall(request).execute();
                String result = response.body().string();

                JSONObject json = new JSONObject(result);
                // A missing or non-boolean "status" throws, and the preference keeps its old
                // value, so a later launch with a session tries to register again.
                application.editor.putBoolean(KEY_PREF_REGISTER, json.getBoolean("status"));
                application.editor.commit();

            } catch (Exception e) {
                Log.e("error register: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs after doInBackground on success or failure alike, so registration never blocks
            // entry to Home.
            startActivity(new Intent(Login.this, Home.class));
            finish();
        }
    }

    class requestLogin extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Stores the flag, hides the progress bar and then either shows the Facebook button
            // with the usual callback or opens Home, the same choice the first-run branch makes.
            application.editor.putBoolean(KEY_PREF_IS_FB_LOGIN, aBoolean);
            application.editor.commit();
            pb.setVisibility(View.GONE);
            if (aBoolean) {
                loginButton.setVisibility(View.VISIBLE);
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.v("success login facebook");
                        pb.setVisibility(View.VISIBLE);
                        getTotalCountFriends();
                    }

                    @Override
                    public void onCancel() {
                        Log.v("cancel login facebook");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("error login facebook: " + error.getMessage());
                    }
                });
            } else {
                startActivity(new Intent(Login.this, Home.class));
                finish();
            }
        }
    }
}
