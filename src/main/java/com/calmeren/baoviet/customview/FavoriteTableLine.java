/*
 * Draws one row of up to three category cells, each with a name and a logo, and reports the paper
 * code of a tapped cell. genView hides every cell, then fills as many as the list holds, in order.
 * A logo is read from the app's assets under logo/ unless the icon string contains "http", in
 * which case Picasso loads it. Each cell gets its own impleOnTouch carrying its code, and that
 * calls the single row listener set through setOnActionFromFavoriteTableLine.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.dao.ResponseDataCategory;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.List;

public class FavoriteTableLine extends RelativeLayout {
    @BindView(R.id.favorite_table_line_rl1)
    RelativeLayout rl1;
    @BindView(R.id.favorite_table_line_rl2)
    RelativeLayout rl2;
    @BindView(R.id.favorite_table_line_rl3)
    RelativeLayout rl3;

    @BindView(R.id.favorite_table_line_rl1_tv)
    TextView tv1;
    @BindView(R.id.favorite_table_line_rl2_tv)
    TextView tv2;
    @BindView(R.id.favorite_table_line_rl3_tv)
    TextView tv3;
    @BindView(R.id.favorite_table_line_rl1_rl)
    RelativeLayout rl1_rl;
    @BindView(R.id.favorite_table_line_rl2_rl)
    RelativeLayout rl2_rl;
    @BindView(R.id.favorite_table_line_rl3_rl)
    RelativeLayout rl3_rl;
    @BindView(R.id.favorite_table_line_rl1_iv)
    ImageView iv1;
    @BindView(R.id.favorite_table_line_rl2_iv)
    ImageView iv2;
    @BindView(R.id.favorite_table_line_rl3_iv)
    ImageView iv3;

    /**
     * Checked at release time, so taps made before a listener is set are dropped.
     */
    private onActionFromFavoriteTableLine mOnActionFromFavoriteTableLine;

    public FavoriteTableLine(Context context) {
        super(context);
        initView();
    }

    public FavoriteTableLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FavoriteTableLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View v = inflate(getContext(), R.layout.favorite_table_line, null);
        addView(v);
        ButterKnife.bind(this, v);
    }

    /**
     * Fills at most three cells; entries after the third are ignored. FavoriteTable passes a
     * subList view of its own list here.
     */
    public void genView(List<ResponseDataCategory> listCode) {
        // Everything is hidden first, so a row reused with a shorter list does not keep cells from
        // an earlier call.
        rl1_rl.setVisibility(GONE);
        rl2_rl.setVisibility(GONE);
        rl3_rl.setVisibility(GONE);

        iv1.setVisibility(GONE);
        iv2.setVisibility(GONE);
        iv3.setVisibility(GONE);

        // The nested checks fill cells strictly in order: cell 2 only with two or more items, and
        // cell 3 only with three or more.
        if (listCode.size() >= 1) {
            rl1_rl.setVisibility(VISIBLE);
            iv1.setVisibility(VISIBLE);

            ResponseDataCategory category1 = listCode.get(0);
            // A touch listener is used rather than a click listener so the cell can show a pressed
            // highlight.
            rl1.setOnTouchListener(new impleOnTouch(category1.getCode_news_paper()));
            tv1.setText(category1.getName());
            // An icon without "http" is taken as a file name under logo/ in the assets.
            if (!category1.getIcon().contains("http")) {
                // try-with-resources closes the stream whether or not decoding succeeds.
                try (InputStream ims = getContext().getAssets().open("logo/" + category1.getIcon())) {
                    Drawable d = Drawable.createFromStream(ims, null);
                    iv1.setImageDrawable(d);
                } catch (Exception ex) {
                    // A missing or unreadable asset is logged and the image cleared, so the cell
                    // shows no stale logo.
                    Log.e("error set logo: " + category1.getIcon() + " " + ex.getMessage());
                    iv1.setImageBitmap(null);
                }

            } else {
                if (category1.getIcon().equals("")) {
                    iv1.setImageBitmap(null);
                } else {
                    // Picasso loads the image in the background and sets it on the view when done.
                    Picasso.with(getContext()).load(category1.getIcon()).into(iv1);
                }
            }

            if (listCode.size() >= 2) {
                rl2_rl.setVisibility(VISIBLE);
                iv2.setVisibility(VISIBLE);

                ResponseDataCategory category2 = listCode.get(1);
                rl2.setOnTouchListener(new impleOnTouch(category2.getCode_news_paper()));
                tv2.setText(category2.getName());
                if (!category2.getIcon().contains("http")) {
                    try (InputStream ims = getContext().getAssets().open("logo/" + category2.getIcon())) {
                        Drawable d = Drawable.createFromStream(ims, null);
                        iv2.setImageDrawable(d);
                    } catch (Exception ex) {
                        Log.e("error set logo: " + category2.getIcon() + " " + ex.getMessage());
                        iv2.setImageBitmap(null);
                    }
                } else {
                    if (category2.getIcon().equals("")) {
                        iv2.setImageBitmap(null);
                    } else {
                        Picasso.with(getContext()).load(category2.getIcon()).into(iv2);
                    }
                }
                if (listCode.size() >= 3) {
                    rl3_rl.setVisibility(VISIBLE);
                    iv3.setVisibility(VISIBLE);

                    ResponseDataCategory category3 = listCode.get(2);
                    rl3.setOnTouchListener(new impleOnTouch(category3.getCode_news_paper()));
                    tv3.setText(category3.getName());
                    if (!category3.getIcon().contains("http")) {
                        try (InputStream ims = getContext().getAssets().open("logo/" + category3.getIcon())) {
                            Drawable d = Drawable.createFromStream(ims, null);
                            iv3.setImageDrawable(d);
                        } catch (Exception ex) {
                            Log.e("error set logo: " + category3.getIcon() + " " + ex.getMessage());
                            iv3.setImageBitmap(null);
                        }
                    } else {
                        if (category3.getIcon().equals("")) {
                            iv3.setImageBitmap(null);
                        } else {
                            Picasso.with(getContext()).load(category3.getIcon()).into(iv3);
                        }
                    }
                }
            }
        }

    }

    // Highlights the cell while pressed and reports its paper code on release
    class impleOnTouch implements View.OnTouchListener {
        /**
         * The paper code sent to the row listener when this cell is released.
         */
        String code = "";

        impleOnTouch(String code_paper) {
            code = code_paper;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Release clears the highlight and reports this cell's code, unless the finger was
            // dragged off the cell first.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setBackgroundColor(Color.TRANSPARENT);
                // For example, on a cell 200 px wide, lifting the finger at x = 250 clears the
                // highlight but sends no code.
                if (mOnActionFromFavoriteTableLine != null && event.getX() >= 0 && event.getX() < v.getWidth()
                        && event.getY() >= 0 && event.getY() < v.getHeight()) {
                    mOnActionFromFavoriteTableLine.onClickFavorite(code);
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundColor(Color.parseColor("#66000000"));
                // Returning true on the press is needed to receive the later move and release
                // events of the same gesture.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture, such as when a scrolling parent takes over, removes the
                // highlight without reporting a code.
                v.setBackgroundColor(Color.TRANSPARENT);
                return false;
            } else {
                // Moves and other actions are not consumed and leave the highlight as it is.
                return false;
            }
        }
    }

    public interface onActionFromFavoriteTableLine {
        void onClickFavorite(String code);
    }

    /**
     * FavoriteTable sets this for every row it builds.
     */
    public void setOnActionFromFavoriteTableLine(onActionFromFavoriteTableLine l) {
        mOnActionFromFavoriteTableLine = l;
    }
}
