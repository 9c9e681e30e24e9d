/*
 * Lets the user type a message, pick one of two topics and send both as a form POST to a feedback
 * endpoint. onCreate sets the layout, binds the views with ButterKnife and only then wires the
 * listeners in initView, so the views are non-null from that point. The two radio-style rows write
 * the shared topic field. The action bar's right button reads topic when it starts a POSTFeedBack
 * task with the message text. The request runs off the main thread, and its outcome is only
 * logged.
 */
package com.calmeren.baoviet.activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FeedBack extends BaseActivity {
    @BindView(R.id.activity_feedback_screen_actionbar)
    BaseActionbar actionbar;
    @BindView(R.id.activity_feedback_screen_et)
    EditText et;
    @BindView(R.id.activity_feedback_screen_tvSelect)
    TextView tvSelect;
    @BindView(R.id.activity_feedback_screen_tvFeedBack)
    TextView tvFeedBack;
    @BindView(R.id.activity_feedback_screen_tvError)
    TextView tvError;
    @BindView(R.id.activity_feedback_screen_tvContent)
    TextView tvContent;
    @BindView(R.id.activity_feedback_screen_llError)
    LinearLayout llError;
    @BindView(R.id.activity_feedback_screen_llFeedBack)
    LinearLayout llFeedBack;
    @BindView(R.id.activity_feedback_screen_ivError)
    ImageView ivError;
    @BindView(R.id.activity_feedback_screen_ivFeedBack)
    ImageView ivFeedBack;
    /**
     * Topic code sent with the message. It is "0" for the feedback row, which is also the starting
     * value, and "1" for the error row.
     */
    private String topic = "0";
    private MainApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires MainApplication to be the app's declared Application class; otherwise
        // it throws ClassCastException.
        application = (MainApplication) getApplication();
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView, since binding searches the window content for each
        // @BindView id.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Every text view here gets the same regular typeface from the application.
     */
    void initView() {
        tvSelect.setTypeface(application.getBaseTypeface().getRegular());
        et.setTypeface(application.getBaseTypeface().getRegular());
        tvFeedBack.setTypeface(application.getBaseTypeface().getRegular());
        tvError.setTypeface(application.getBaseTypeface().getRegular());
        tvContent.setTypeface(application.getBaseTypeface().getRegular());
        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onSearch(String value) {
            }

            @Override
            public void onClickRight() {
                // Empty text is rejected with a toast. Text made only of spaces passes this check
                // and is sent.
                if (et.getText().toString().equals("")) {
                    Constant.showToast(FeedBack.this, getResources().getString(R.string.feedback_creen_title_toast_please_type));
                } else {
                    // Text and topic are read on the main thread and handed over as task params,
                    // so the background task never touches the EditText. params[0] is the message
                    // and params[1] is the topic.
                    String[] params = {FeedBack.this.et.getText().toString(), topic};
                    new POSTFeedBack().execute(params);
                    // The confirmation toast and the clearing of the field happen right after the
                    // task starts, without waiting for the server's reply.
                    Constant.showToast(FeedBack.this, getResources().getString(R.string.feedback_creen_title_toast));
                    et.setText("");
                }
            }

            @Override
            public void onClickRightSecond() {

            }
        });

        // The two rows act as a radio pair: each click swaps both icons and sets topic, so the
        // last row tapped decides the value sent.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivError.setImageResource(R.drawable.radio_select);
                ivFeedBack.setImageResource(R.drawable.radio_unselect);
                topic = "1";
            }
        });

        llFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivFeedBack.setImageResource(R.drawable.radio_select);
                ivError.setImageResource(R.drawable.radio_unselect);
                topic = "0";
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * A non-static inner class, so it can reach the activity for the device ID, the resources and
     * the application's OkHttp client.
     */
    class POSTFeedBack extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // The body is built by hand in application/x-www-form-urlencoded form. Only the
                // message goes through URLEncoder with UTF-8, so a message "a b&c" is sent as
                // "a+b%26c". The other values are appended as they are.
                String paramsPOST = "deviceID=" + BaseUtils.getDeviceID(FeedBack.this) + "&phone_name=" + Build.MODEL
                        + "&os=android&os_version=" + BaseUtils.getOs_version()
                        + "&message=" + URLEncoder.encode(params[0], "UTF-8") + "&topic=" + params[1]
                        + "&code=" + getResources().getString(R.string.code_app);
                Log.d("paramsPOST: " + paramsPOST);
                RequestBody body = RequestBody.create(mediaType, paramsPOST);
                Request request = new Request.Builder()
                        .url(Constant.url_feedback)
                        .post(body)
                        .build();
                // execute() is OkHttp's blocking call; here it runs on the AsyncTask worker thread
                // because it is inside doInBackground.
                Response response = application.getOkHttpClient().newCall(request).execute();
                // Reading the body as a string consumes it; the text is used only for logging.
                Log.d("response feedback: " + response.body().string());
            } catch (Exception e) {
                Log.e("error feedback: " + e.getMessage());
            }
            return null;
        }
    }
}
