/*
 * Assigns the FeedBack activity's ten bound view fields by looking each up by id under a root
 * view, and clears them in unbind. Each lookup throws if the id is missing or the view has a
 * different type. unbind may run only once.
 */
package com.calmeren.baoviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class FeedBack_ViewBinding implements Unbinder {
  private FeedBack target;

  /**
   * Searches the activity's decor view, so the layout must already be set. FeedBack.onCreate
   * ensures this by calling setContentView before ButterKnife.bind.
   */
  @UiThread
  public FeedBack_ViewBinding(FeedBack target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBack_ViewBinding(FeedBack target, View source) {
    this.target = target;

    // Lookups run in field order, so a failure partway leaves the earlier fields set and the later
    // ones unset.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_actionbar, "field 'actionbar'", BaseActionbar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_et, "field 'et'", EditText.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_tvSelect, "field 'tvSelect'", TextView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_tvFeedBack, "field 'tvFeedBack'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_tvError, "field 'tvError'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_tvContent, "field 'tvContent'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_llError, "field 'llError'", LinearLayout.class);
    target.llFeedBack = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_llFeedBack, "field 'llFeedBack'", LinearLayout.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_ivError, "field 'ivError'", ImageView.class);
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.activity_feedback_screen_ivFeedBack, "field 'ivFeedBack'", ImageView.class);
  }

  /**
   * Nulling target first makes a second call throw IllegalStateException. The view fields are then
   * nulled so the activity drops its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    FeedBack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.et = null;
    target.tvSelect = null;
    target.tvFeedBack = null;
    target.tvError = null;
    target.tvContent = null;
    target.llError = null;
    target.llFeedBack = null;
    target.ivError = null;
    target.ivFeedBack = null;
  }
}
