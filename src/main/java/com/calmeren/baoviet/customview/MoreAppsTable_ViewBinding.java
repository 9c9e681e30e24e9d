/*
 * ButterKnife binding for MoreAppsTable: it finds lineContainer by id within the inflated layout,
 * and unbind sets the field back to null.
 */
package com.calmeren.baoviet.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class MoreAppsTable_ViewBinding implements Unbinder {
	private MoreAppsTable target;

	@UiThread
	public MoreAppsTable_ViewBinding(MoreAppsTable target) {
		this(target, target);
	}

	@UiThread
	public MoreAppsTable_ViewBinding(MoreAppsTable target, View source) {
		this.target = target;

		// Throws if the layout has no favorite_table_ll or that view is not a LinearLayout.
		target.lineContainer = Utils.findRequiredViewAsType(source, R.id.favorite_table_ll, "field 'lineContainer'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MoreAppsTable target = this.target;
		// A second unbind throws, because the target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lineContainer = null;
	}
}
