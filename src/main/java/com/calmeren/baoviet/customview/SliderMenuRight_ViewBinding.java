/*
 * Binds the search layout, the search text box and the expandable list of a SliderMenuRight view
 * from its own children, and nulls them on unbind. Its layout must be inflated before binding. A
 * second unbind throws.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class SliderMenuRight_ViewBinding implements Unbinder {
  private SliderMenuRight target;

  @UiThread
  public SliderMenuRight_ViewBinding(SliderMenuRight target) {
    // The view is both target and search root.
    this(target, target);
  }

  @UiThread
  public SliderMenuRight_ViewBinding(SliderMenuRight target, View source) {
    this.target = target;

    // The field rlSearch reads the id rlRight; the lookup follows the id, not the field name.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.exlv = Utils.findRequiredViewAsType(source, R.id.exlv, "field 'exlv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SliderMenuRight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSearch = null;
    target.etSearch = null;
    target.exlv = null;
  }
}
