/*
 * Binds the two views of an ad row holder from the base library's banner layout. Because of that,
 * it uses the ids of that library's R class rather than the app's. unbind clears the holder's
 * fields and throws if it is called a second time.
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

public class FragmentList$ViewHolderAds_ViewBinding implements Unbinder {
  private FragmentList.ViewHolderAds target;

  @UiThread
  public FragmentList$ViewHolderAds_ViewBinding(FragmentList.ViewHolderAds target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.ads_banner_view_banner, "field 'banner'", Banner.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ads_banner_view_ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentList.ViewHolderAds target = this.target;
    // Clearing this.target first makes any later call fail fast rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ll = null;
  }
}
