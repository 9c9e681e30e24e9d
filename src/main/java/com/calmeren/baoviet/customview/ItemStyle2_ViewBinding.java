/*
 * Fills nine view fields of an ItemStyle2 view from its own children and nulls every one of them
 * on unbind. The fields are title and content text, images, two layouts and an ad thumbnail. The
 * view searches itself, so its layout must be inflated into it before the binding is built. A
 * second unbind throws.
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

import com.alnolor.base.ads.Thumbnail;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class ItemStyle2_ViewBinding implements Unbinder {
  private ItemStyle2 target;

  @UiThread
  public ItemStyle2_ViewBinding(ItemStyle2 target) {
    // Target and root are the same view.
    this(target, target);
  }

  @UiThread
  public ItemStyle2_ViewBinding(ItemStyle2 target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The fields ivTobao and tvTobao read ids with other names; only the ids decide the lookup.
    target.ivTobao = Utils.findRequiredViewAsType(source, R.id.ll_tobao_iv, "field 'ivTobao'", ImageView.class);
    target.tvTobao = Utils.findRequiredViewAsType(source, R.id.ll_tobao_tv, "field 'tvTobao'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The type check means the view with this id must be a Thumbnail from the ads package, or
    // binding throws.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", Thumbnail.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStyle2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind stops at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivTobao = null;
    target.tvTobao = null;
    target.iv = null;
    target.tvContent = null;
    target.ivBlur = null;
    target.rl = null;
    target.thumbnail = null;
    target.rlContent = null;
  }
}
