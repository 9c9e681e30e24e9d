/*
 * Binds the child views of SliderMenuLeft to its fields and later releases them. The constructor
 * looks up each view by resource id inside `source`, checks its type, and writes it into the
 * matching field of `target`. `unbind` sets every one of those fields back to null. The
 * constructor must run before SliderMenuLeft reads any bound field, and `unbind` may run only
 * once, because a second call throws.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class SliderMenuLeft_ViewBinding implements Unbinder {
  /**
   * Holds the object whose fields were filled until `unbind` runs; null afterwards marks the
   * bindings as cleared.
   */
  private SliderMenuLeft target;

  @UiThread
  public SliderMenuLeft_ViewBinding(SliderMenuLeft target) {
    // Uses the SliderMenuLeft itself as the view root, so every id is searched within its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public SliderMenuLeft_ViewBinding(SliderMenuLeft target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when the id is absent or the view has another type;
    // the quoted field name goes into that error message.
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvSave, "field 'tvSave'", TextView.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvFavorite, "field 'tvFavorite'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvWeather, "field 'tvWeather'", TextView.class);
    target.tvXoSo = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvXoSo, "field 'tvXoSo'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvFeedback, "field 'tvFeedback'", TextView.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvHelp, "field 'tvHelp'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvInvite, "field 'tvInvite'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvSetting, "field 'tvSetting'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_tvOther, "field 'tvOther'", TextView.class);
    // tvHistory comes from the text view id nested under the history row, not from a
    // `setting_tvHistory` id like the other labels.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlHistory_tv, "field 'tvHistory'", TextView.class);
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlSave, "field 'rlSave'", RelativeLayout.class);
    target.rlFavorite = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlFavorite, "field 'rlFavorite'", RelativeLayout.class);
    target.rlWeather = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlWeather, "field 'rlWeather'", RelativeLayout.class);
    target.rlXoSo = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlXoSo, "field 'rlXoSo'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlHelp, "field 'rlHelp'", RelativeLayout.class);
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlInvite, "field 'rlInvite'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlSetting, "field 'rlSetting'", RelativeLayout.class);
    target.rlOther = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlOther, "field 'rlOther'", RelativeLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlHistory, "field 'rlHistory'", RelativeLayout.class);
    // The three style rows use unprefixed ids, unlike the `slider_menu_left_setting_` rows above
    // them.
    target.rlStyle0 = Utils.findRequiredViewAsType(source, R.id.rlStyle0, "field 'rlStyle0'", RelativeLayout.class);
    target.rlStyle1 = Utils.findRequiredViewAsType(source, R.id.rlStyle1, "field 'rlStyle1'", RelativeLayout.class);
    target.rlStyle2 = Utils.findRequiredViewAsType(source, R.id.rlStyle2, "field 'rlStyle2'", RelativeLayout.class);
    // FavoriteTable and MoreAppsTable are custom views in this package, cast through the same
    // typed lookup; the favorite table id sits under the weather row's id prefix.
    target.favoriteTable = Utils.findRequiredViewAsType(source, R.id.slider_menu_left_setting_rlWeather_favoriteTable, "field 'favoriteTable'", FavoriteTable.class);
    target.moreAppsTable = Utils.findRequiredViewAsType(source, R.id.moreApps_table, "field 'moreAppsTable'", MoreAppsTable.class);
    target.swLightDark = Utils.findRequiredViewAsType(source, R.id.swLightDark, "field 'swLightDark'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the null check also catches a
    // repeated call.
    SliderMenuLeft target = this.target;
    // A second `unbind` fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer references SliderMenuLeft.
    this.target = null;

    // Dropping each view reference keeps SliderMenuLeft from holding detached views; any later
    // read of these fields in SliderMenuLeft yields null.
    target.tvSave = null;
    target.tvFavorite = null;
    target.tvWeather = null;
    target.tvXoSo = null;
    target.tvFeedback = null;
    target.tvHelp = null;
    target.tvInvite = null;
    target.tvSetting = null;
    target.tvOther = null;
    target.tvHistory = null;
    target.rlSave = null;
    target.rlFavorite = null;
    target.rlWeather = null;
    target.rlXoSo = null;
    target.rlFeedback = null;
    target.rlHelp = null;
    target.rlInvite = null;
    target.rlSetting = null;
    target.rlOther = null;
    target.rlHistory = null;
    target.rlStyle0 = null;
    target.rlStyle1 = null;
    target.rlStyle2 = null;
    target.favoriteTable = null;
    target.moreAppsTable = null;
    target.swLightDark = null;
  }
}
