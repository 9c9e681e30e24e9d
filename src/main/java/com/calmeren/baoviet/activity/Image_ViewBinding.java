/*
 * Looks up each view of the Image screen by id and assigns it to the matching field, and sets
 * those fields back to null on unbind. The one-argument constructor searches the window's decor
 * view.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class Image_ViewBinding implements Unbinder {
  private Image target;

  @UiThread
  public Image_ViewBinding(Image target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Image_ViewBinding(Image target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // message names the field.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.activity_image_screen_viewpager, "field 'mViewpager'", ViewPager.class);
    target.btDownload = Utils.findRequiredViewAsType(source, R.id.activity_image_screen_btDownload, "field 'btDownload'", Button.class);
    target.btDownloadAlbum = Utils.findRequiredViewAsType(source, R.id.activity_image_screen_btDownloadAlbum, "field 'btDownloadAlbum'", Button.class);
    target.btDone = Utils.findRequiredViewAsType(source, R.id.activity_image_screen_btDone, "field 'btDone'", Button.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.activity_image_screen_tv, "field 'tvCurrent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Image target = this.target;
    // Unbinding works only once: target is nulled first, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.btDownload = null;
    target.btDownloadAlbum = null;
    target.btDone = null;
    target.tvCurrent = null;
  }
}
