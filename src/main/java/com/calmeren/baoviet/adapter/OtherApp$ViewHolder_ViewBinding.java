/*
 * Binds the three views of an OtherApp row holder by resource id when it is constructed, and
 * clears them again on unbind. The constructor finds each view in the source and stores it in the
 * holder. unbind may be called only once, because a second call throws.
 */
package com.calmeren.baoviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class OtherApp$ViewHolder_ViewBinding implements Unbinder {
  private OtherApp.ViewHolder target;

  @UiThread
  public OtherApp$ViewHolder_ViewBinding(OtherApp.ViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has a different type, the lookup fails, and the quoted
    // field name is used in that error message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.activity_otherapp_screen_row_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.activity_otherapp_screen_row_tv, "field 'tv'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.activity_otherapp_screen_row_tvGet, "field 'tvGet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherApp.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tvGet = null;
  }
}
