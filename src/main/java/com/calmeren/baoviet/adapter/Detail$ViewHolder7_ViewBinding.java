/*
 * Fills the banner and container fields of a Detail.ViewHolder7 from the shared banner layout and
 * clears them again on unbind.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.R;
import com.alnolor.base.ads.Banner;

public class Detail$ViewHolder7_ViewBinding implements Unbinder {
  private Detail.ViewHolder7 target;

  @UiThread
  public Detail$ViewHolder7_ViewBinding(Detail.ViewHolder7 target, View source) {
    this.target = target;

    // These ids come from the imported R of the base package rather than the app's own R, matching
    // the layout Detail inflates for this holder.
    target.banner = Utils.findRequiredViewAsType(source, R.id.ads_banner_view_banner, "field 'banner'", Banner.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ads_banner_view_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Detail.ViewHolder7 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ll = null;
  }
}
