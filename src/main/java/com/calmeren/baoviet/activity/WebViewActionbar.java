/*
 * Shows a web page in a WebView under an action bar. The page comes from the "url" intent extra; a
 * fallback page carrying the device ID as a query parameter is loaded when the extra is null or
 * reading it throws. The WebViewClient hides the progress bar when a page finishes and shows the
 * error text when a load fails. The right action-bar button hides the error, shows progress and
 * reloads.
 */
package com.calmeren.baoviet.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class WebViewActionbar extends BaseActivity {
    @BindView(R.id.activity_webview_screen_pb)
    ProgressBar pb;
    @BindView(R.id.activity_webview_screen_wv)
    WebView wv;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.activity_webview_screen_adview)
    Banner banner;
    @BindView(R.id.activity_webview_screen_actionbar)
    BaseActionbar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_actionbar);
        ButterKnife.bind(this);
        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onSearch(String value) {

            }

            // Clears the error text first, because onReceivedError only ever shows it and nothing
            // else hides it before a reload.
            @Override
            public void onClickRight() {
                tvError.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                wv.reload();
            }

            @Override
            public void onClickRightSecond() {

            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                tvError.setVisibility(View.VISIBLE);
            }
        });
        banner.loadAds();
        // without a "url" extra the lottery results page is shown
        try {
            // With no extras at all, getExtras returns null and this line throws, so the catch
            // below loads the same fallback page as the null-url branch.
            String url = getIntent().getExtras().getString("url");
            if (url != null) {
                wv.loadUrl(url);
                actionbar.tvTitle.setText("Bài báo gốc");
            } else {
                Log.d("url = null");
                wv.loadUrl("http://api.news.example/content/xo_so.php?deviceID=" + BaseUtils.getDeviceID(this));
                actionbar.tvTitle.setText("Kết quả Sổ Xố");
            }
        } catch (Exception e) {
            Log.e("error parse url webviewActionbar: " + e.getMessage());
            wv.loadUrl("http://api.news.example/content/xo_so.php?deviceID=" + BaseUtils.getDeviceID(this));
            actionbar.tvTitle.setText("Kết quả Sổ Xố");
        }
    }

    /**
     * The WebView is emptied and destroyed after super.onDestroy. Setting wv to null means a
     * second call skips the block instead of touching a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv != null) {
            wv.clearHistory();
            wv.clearCache(true);
            wv.loadUrl("about:blank");
            wv.freeMemory();
            // Destroys this page alone: the other web views' timers keep running.
            wv.destroy();
            wv = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
