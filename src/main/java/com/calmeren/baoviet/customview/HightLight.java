/*
 * Compound view showing a highlight: a text and a coloured column image. Each constructor inflates
 * activity_detail_hightlight and binds it with ButterKnife. setColor paints the column background
 * and the text in the same color.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeren.docbao.baomoi24h.new2017.R;

public class HightLight extends RelativeLayout {
    @BindView(R.id.activity_detail_screen_hightlight_tv)
    public TextView tvHightLight;
    @BindView(R.id.activity_detail_screen_hightlight_colum)
    ImageView ivColum;

    public HightLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HightLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HightLight(Context context) {
        super(context);
        initView();
    }


    public void setColor(int color) {
        ivColum.setBackgroundColor(color);
        tvHightLight.setTextColor(color);
    }

    private void initView() {
        // Inflating with a null root drops the layout_* attributes of the inflated root, so
        // addView gives it default layout parameters.
        View mView = inflate(getContext(), R.layout.activity_detail_hightlight, null);
        addView(mView);
        // Binding against the inflated child fills tvHightLight and ivColum, which setColor relies
        // on.
        ButterKnife.bind(this, mView);


    }
}
