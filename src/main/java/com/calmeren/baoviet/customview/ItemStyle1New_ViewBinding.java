/*
 * Binds the list and the blur image inside an ItemStyle1New view and nulls them on unbind. The
 * view is its own search root, so its children must be inflated before binding.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class ItemStyle1New_ViewBinding implements Unbinder {
  private ItemStyle1New target;

  @UiThread
  public ItemStyle1New_ViewBinding(ItemStyle1New target) {
    // Target and root are the same view.
    this(target, target);
  }

  @UiThread
  public ItemStyle1New_ViewBinding(ItemStyle1New target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStyle1New target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.lv = null;
    target.ivBlur = null;
  }
}
