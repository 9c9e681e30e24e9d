/*
 * Fills the view fields of a Detail activity by looking up each one by resource id under a root
 * view, and clears them again later. Build it with just the activity to search that activity's
 * window decor view, or pass a specific root. Call unbind once, when the views are no longer
 * needed. Binding and unbinding touch the same set of fields, so a field added to one list must
 * also be added to the other.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.customview.ParallaxZoomListView;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Detail_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. After that it is null, which marks the bindings as cleared and is how
   * a second unbind call is detected.
   */
  private Detail target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  @UiThread
  public Detail_ViewBinding(Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent under
   * source or the view is not of the given class. The quoted field description appears only in
   * that error message. Lookups run in order, so a failure leaves earlier fields assigned and
   * later ones untouched.
   */
  @UiThread
  public Detail_ViewBinding(Detail target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.detail_single_lv, "field 'listView'", ParallaxZoomListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.detail_single_pb, "field 'pb'", LoadingView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.detail_single_rl, "field 'rl'", RelativeLayout.class);
    target.btBackToTop = Utils.findRequiredViewAsType(source, R.id.detail_single_btTop, "field 'btBackToTop'", Button.class);
    target.btBack = Utils.findRequiredViewAsType(source, R.id.detail_single_btBack, "field 'btBack'", Button.class);
    target.llFooter = Utils.findRequiredViewAsType(source, R.id.detail_single_footer, "field 'llFooter'", LinearLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlShare, "field 'rlShare'", RelativeLayout.class);
    target.rlShare_iv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlShare_iv, "field 'rlShare_iv'", ImageView.class);
    target.rlShare_tv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlShare_tv, "field 'rlShare_tv'", TextView.class);
    target.rlReload = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlReload, "field 'rlReload'", RelativeLayout.class);
    target.rlReload_iv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlReload_iv, "field 'rlReload_iv'", ImageView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.rlDownload_iv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlDownload_iv, "field 'rlDownload_iv'", ImageView.class);
    target.rlTheme = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlTheme, "field 'rlTheme'", RelativeLayout.class);
    target.rlTheme_iv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlTheme_iv, "field 'rlTheme_iv'", ImageView.class);
    target.rlFont = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlFont, "field 'rlFont'", RelativeLayout.class);
    target.rlFont_iv = Utils.findRequiredViewAsType(source, R.id.detail_single_footer_rlFont_iv, "field 'rlFont_iv'", ImageView.class);
    // From here on the ids lack the detail_single prefix, but they are still required, so the
    // layout under source must contain each of them.
    target.rlPopupMore = Utils.findRequiredViewAsType(source, R.id.rlPopupMore, "field 'rlPopupMore'", RelativeLayout.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvChiaSe, "field 'tvShare'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.detail_single_rlHelp, "field 'rlHelp'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local because the field itself is nulled before the view fields are cleared.
    Detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.pb = null;
    target.rl = null;
    target.btBackToTop = null;
    target.btBack = null;
    target.llFooter = null;
    target.rlShare = null;
    target.rlShare_iv = null;
    target.rlShare_tv = null;
    target.rlReload = null;
    target.rlReload_iv = null;
    target.rlDownload = null;
    target.rlDownload_iv = null;
    target.rlTheme = null;
    target.rlTheme_iv = null;
    target.rlFont = null;
    target.rlFont_iv = null;
    target.rlPopupMore = null;
    target.ivBlur = null;
    target.tvShare = null;
    target.tvSource = null;
    target.tvCopy = null;
    target.rlHelp = null;
  }
}
