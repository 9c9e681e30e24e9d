/*
 * One row of the more-apps table, with two cells that each show an app icon and title. genView
 * fills at most the first two entries of the list it is given and hides any cell left without an
 * app. Each filled cell gets its own touch listener holding that app's store URL. The listener
 * darkens the cell while it is pressed and opens the URL when the touch is released inside the
 * cell.
 */
package com.calmeren.baoviet.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.List;

public class MoreAppsTableLine extends RelativeLayout {

    /**
     * The rl1_rl/rl2_rl containers are shown or hidden per cell, while rl1/rl2 receive the touch
     * listeners.
     */
    @BindView(R.id.favorite_table_line_rl1_rl)
    RelativeLayout rl1_rl;
    @BindView(R.id.favorite_table_line_rl2_rl)
    RelativeLayout rl2_rl;
    @BindView(R.id.favorite_table_line_rl1)
    RelativeLayout rl1;
    @BindView(R.id.favorite_table_line_rl2)
    RelativeLayout rl2;

    @BindView(R.id.favorite_table_line_rl1_iv)
    ImageView iv1;
    @BindView(R.id.favorite_table_line_rl2_iv)
    ImageView iv2;

    @BindView(R.id.favorite_table_line_rl1_tv)
    TextView tv1;
    @BindView(R.id.favorite_table_line_rl2_tv)
    TextView tv2;

    public MoreAppsTableLine(Context context) {
        super(context);
        initView();
    }

    public MoreAppsTableLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MoreAppsTableLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout is inflated without a parent and then added, so it sits as a single child inside
     * this RelativeLayout.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        // inflate more_apps_table_line xml file
        View view = inflate(getContext(), R.layout.more_apps_table_line, null);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Everything is hidden first so that a row reused with fewer apps drops cells from an earlier
     * call; an empty list leaves the whole row blank, and entries past the second are ignored.
     */
    public void genView(List<BaseConfig.more_apps> listApp) {
        rl1_rl.setVisibility(GONE);
        rl2_rl.setVisibility(GONE);
        iv1.setVisibility(GONE);
        iv2.setVisibility(GONE);
        if (listApp.size() >= 1) {
            rl1_rl.setVisibility(VISIBLE);
            iv1.setVisibility(VISIBLE);
            BaseConfig.more_apps _app = listApp.get(0);
            rl1.setOnTouchListener(new impleOnTouch(_app.getUrl_store()));
            tv1.setText(_app.getTitle());
            // An empty icon string clears the image instead of being handed to Picasso.
            if (_app.getIcon().equals("")) iv1.setImageBitmap(null);
            else Picasso.with(getContext()).load(_app.getIcon()).into(iv1);
            // The second cell is nested in the first check, so it can only appear when the first
            // is filled.
            if(listApp.size() >= 2) {
                rl2_rl.setVisibility(VISIBLE);
                iv2.setVisibility(VISIBLE);
                _app = listApp.get(1);
                rl2.setOnTouchListener(new impleOnTouch(_app.getUrl_store()));
                tv2.setText(_app.getTitle());
                if (_app.getIcon().equals("")) iv2.setImageBitmap(null);
                else Picasso.with(getContext()).load(_app.getIcon()).into(iv2);
            }
        }
    }

    /**
     * Gives press feedback and opens one store URL; each cell gets its own instance.
     */
    class impleOnTouch implements OnTouchListener {
        String url = "";

        impleOnTouch(String url) {
            this.url = url;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.setBackgroundColor(Color.TRANSPARENT);
                // Opens only on a release inside the cell; dragging off it backs out of the tap.
                if (event.getX() >= 0 && event.getX() < view.getWidth()
                        && event.getY() >= 0 && event.getY() < view.getHeight())
                    BaseUtils.gotoUrl(getContext(), url);
                // The release is consumed whether or not it opened the link.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A translucent dark tint marks the cell as pressed.
                view.setBackgroundColor(Color.parseColor("#66000000"));
                // Returning true on the press keeps the rest of the gesture, including the
                // release, coming to this listener.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture removes the tint and never opens the URL.
                view.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
            // Other actions, such as moves, leave the tint and the state unchanged.
            return false;
        }
    }

}
