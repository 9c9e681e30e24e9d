/*
 * An ImageView that spins as soon as it is created. Every constructor stores the context and then
 * runs the same setup, which loads a rotation animation from resources and starts it on this view.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class LoadingView extends ImageView {
    private Context context;
    private Animation rotate;
    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // This needs the stored context, which is why each constructor assigns the context before
        // calling initView.
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_custom);
        setLoading();
    }

    /**
     * Calling this again restarts the spin, for example after the animation was cleared.
     */
    public void setLoading() {
        startAnimation(rotate);
    }
}
