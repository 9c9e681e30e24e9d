/*
 * Fills the seven view fields of a Video from a root view by id, failing if any view is missing or
 * has the wrong type, and sets them back to null on unbind.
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
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Video_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private Video target;

  @UiThread
  public Video_ViewBinding(Video target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_listview_new_lv, "field 'mListView'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_listview_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLoadingCustom = Utils.findRequiredViewAsType(source, R.id.fragment_listview_loading_custom, "field 'mLoadingCustom'", LoadingView.class);
    target.mTextViewError = Utils.findRequiredViewAsType(source, R.id.fragment_listview_tvError, "field 'mTextViewError'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.fragment_listview_rl, "field 'rl'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.fragment_listview_rlHelp, "field 'rlHelp'", RelativeLayout.class);
    target.btBackToTop = Utils.findRequiredViewAsType(source, R.id.fragment_listview_btTop, "field 'btBackToTop'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Video target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.mListView = null;
    target.mSwipeRefresh = null;
    target.mLoadingCustom = null;
    target.mTextViewError = null;
    target.rl = null;
    target.rlHelp = null;
    target.btBackToTop = null;
  }
}
