/*
 * Binds the eight views of a news row holder. These are the row container, the separator line, the
 * thumbnail, the title, the header with its logo and text, and the description. unbind nulls every
 * one of them. A required lookup throws if the row layout lacks an id or the view has another
 * type. So this binding, the holder's annotated fields and the row layout must name the same ids.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class FragmentList$ViewHolder_ViewBinding implements Unbinder {
  private FragmentList.ViewHolder target;

  @UiThread
  public FragmentList$ViewHolder_ViewBinding(FragmentList.ViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_iv, "field 'iv'", ImageView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_ll_header, "field 'llHeader'", LinearLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_ll_header_iv, "field 'ivHeader'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_ll_header_tv, "field 'tvHeader'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_tvDescription, "field 'tvDes'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_ll, "field 'll'", LinearLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.fragment_listview_row_ll_line, "field 'llLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentList.ViewHolder target = this.target;
    // Throws on a second call; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
    target.llHeader = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.tvDes = null;
    target.ll = null;
    target.llLine = null;
  }
}
