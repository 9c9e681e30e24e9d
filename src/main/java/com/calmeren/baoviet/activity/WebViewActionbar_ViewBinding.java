/*
 * Binds WebViewActionbar's five view fields. The constructor looks each one up by id in the source
 * view, the window's decor view by default, and assigns it to the target. unbind sets every field
 * back to null and throws if it is called a second time.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class WebViewActionbar_ViewBinding implements Unbinder {
  private WebViewActionbar target;

  @UiThread
  public WebViewActionbar_ViewBinding(WebViewActionbar target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActionbar_ViewBinding(WebViewActionbar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.pb = Utils.findRequiredViewAsType(source, R.id.activity_webview_screen_pb, "field 'pb'", ProgressBar.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.activity_webview_screen_wv, "field 'wv'", WebView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_webview_screen_adview, "field 'banner'", Banner.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_webview_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActionbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the IllegalStateException above rather
    // than null the fields again.
    this.target = null;

    target.pb = null;
    target.wv = null;
    target.banner = null;
    target.actionbar = null;
    target.tvError = null;
  }
}
