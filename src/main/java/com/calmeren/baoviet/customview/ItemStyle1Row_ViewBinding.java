/*
 * Fills the seven view fields of an ItemStyle1Row, including the Banner, by id lookup on the given
 * source, and nulls them on unbind. ItemStyle1Row.initView reaches it through ButterKnife.bind
 * before it calls banner.loadAds, so the banner field is set by then.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnolor.base.ads.Banner;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class ItemStyle1Row_ViewBinding implements Unbinder {
  private ItemStyle1Row target;

  @UiThread
  public ItemStyle1Row_ViewBinding(ItemStyle1Row target) {
    // Uses the row itself as the source when no separate view is given.
    this(target, target);
  }

  @UiThread
  public ItemStyle1Row_ViewBinding(ItemStyle1Row target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing under source or the view is of another type,
    // including the Banner class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rl_row_tv, "field 'tvTitle'", TextView.class);
    target.ivTobao = Utils.findRequiredViewAsType(source, R.id.ll_tobao_iv, "field 'ivTobao'", ImageView.class);
    target.tvTobao = Utils.findRequiredViewAsType(source, R.id.ll_tobao_tv, "field 'tvTobao'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.rl_row_iv, "field 'iv'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'ivLine'", ImageView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStyle1Row target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivTobao = null;
    target.tvTobao = null;
    target.iv = null;
    target.ivLine = null;
    target.rlContent = null;
    target.banner = null;
  }
}
