/*
 * Fills tvHightLight and ivColum of a HightLight by id lookup and nulls them on unbind.
 * HightLight.initView reaches it through ButterKnife.bind, with the inflated child as source.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class HightLight_ViewBinding implements Unbinder {
  private HightLight target;

  @UiThread
  public HightLight_ViewBinding(HightLight target) {
    this(target, target);
  }

  @UiThread
  public HightLight_ViewBinding(HightLight target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view type differs, so the source must hold a
    // TextView and an ImageView with these ids.
    target.tvHightLight = Utils.findRequiredViewAsType(source, R.id.activity_detail_screen_hightlight_tv, "field 'tvHightLight'", TextView.class);
    target.ivColum = Utils.findRequiredViewAsType(source, R.id.activity_detail_screen_hightlight_colum, "field 'ivColum'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HightLight target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHightLight = null;
    target.ivColum = null;
  }
}
