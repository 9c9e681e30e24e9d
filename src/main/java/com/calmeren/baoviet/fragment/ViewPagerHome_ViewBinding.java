/*
 * Binds ten views from an inflated layout into the fields of a ViewPagerHome and later clears
 * them. The constructor looks up each view by id in `source` and checks its type. `unbind` nulls
 * those fields and drops the stored target, so each binding can be cleared only once.
 */
package com.calmeren.baoviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.customview.OrderLayout;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class ViewPagerHome_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private ViewPagerHome target;

  @UiThread
  public ViewPagerHome_ViewBinding(ViewPagerHome target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under `source` or the view is not of the given
    // class; the quoted field name is used in that error message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_new_lv, "field 'lv'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_listview_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLoadingCustom = Utils.findRequiredViewAsType(source, R.id.fragment_listview_loading_custom, "field 'mLoadingCustom'", LoadingView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.fragment_listview_tvError, "field 'tvError'", TextView.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tvOffline, "field 'tvOffline'", TextView.class);
    target.tvTryAgain = Utils.findRequiredViewAsType(source, R.id.tvTryAgain, "field 'tvTryAgain'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.fragment_listview_rl, "field 'rl'", RelativeLayout.class);
    target.btBackToTop = Utils.findRequiredViewAsType(source, R.id.fragment_listview_btTop, "field 'btBackToTop'", Button.class);
    // The two OrderLayout fields are crossed against their ids: orderLayout2 comes from R.id.root
    // and orderLayout1 from R.id.root1.
    target.orderLayout2 = Utils.findRequiredViewAsType(source, R.id.root, "field 'orderLayout2'", OrderLayout.class);
    target.orderLayout1 = Utils.findRequiredViewAsType(source, R.id.root1, "field 'orderLayout1'", OrderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerHome target = this.target;
    // The target is cleared before the fields are nulled, so a second call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.mSwipeRefresh = null;
    target.mLoadingCustom = null;
    target.tvError = null;
    target.tvOffline = null;
    target.tvTryAgain = null;
    target.rl = null;
    target.btBackToTop = null;
    target.orderLayout2 = null;
    target.orderLayout1 = null;
  }
}
