/*
 * Fills the view fields of a BaseActionbar by looking up each id under a source view, and clears
 * them again in unbind. Every lookup is required: a missing view, or one of another class, makes
 * the constructor throw with the field's name in the message.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class BaseActionbar_ViewBinding implements Unbinder {
  private BaseActionbar target;

  @UiThread
  public BaseActionbar_ViewBinding(BaseActionbar target) {
    // Uses the bar itself as the root for finding its views.
    this(target, target);
  }

  @UiThread
  public BaseActionbar_ViewBinding(BaseActionbar target, View source) {
    this.target = target;

    // The target fields are package-private, so this class must stay in BaseActionbar's package.
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlLeft, "field 'rlLeft'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlRight, "field 'rlRight'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlLeft_iv, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlRight_iv, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.base_actionbar_title_tv, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlRight_tv, "field 'tvRight'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.base_actionbar_title_etSearch, "field 'et'", EditText.class);
    target.ivRightSecond = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlRight_second_iv, "field 'ivRightSecond'", ImageView.class);
    target.rlRightSecond = Utils.findRequiredViewAsType(source, R.id.base_actionbar_rlRight_second, "field 'rlRightSecond'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActionbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above and
    // throws IllegalStateException.
    this.target = null;

    target.rlLeft = null;
    target.rlRight = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.et = null;
    target.ivRightSecond = null;
    target.rlRightSecond = null;
  }
}
