/*
 * Links an Image fragment's iv and pb fields to views found by id under the given root view, and
 * clears those fields on unbind.
 */
package com.calmeren.baoviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Image_ViewBinding implements Unbinder {
  private Image target;

  @UiThread
  public Image_ViewBinding(Image target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.fragment_image_iv, "field 'iv'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.fragment_image_pb, "field 'pb'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Image target = this.target;
    // Because target is nulled first, a second unbind call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.pb = null;
  }
}
