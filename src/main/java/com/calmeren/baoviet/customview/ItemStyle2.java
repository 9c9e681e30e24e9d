/*
 * Card-style news item with a title, publisher header, large image and description, or an ad
 * Thumbnail in place of all of these. setLayoutHeight stores the height that sizes the image and
 * starts ad loading. genView then paints the theme background and shows the ad only when the item
 * is marked as thumbnail and thumbnail.loadAds() returns true; otherwise it fills the content
 * through initContent. The isThumbnail flag records the mode, so showBanner reveals the ad only
 * for ad items. notifyTheme recolors the background and texts from the current list-page theme
 * without rebinding.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.ads.Thumbnail;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.Calendar;

public class ItemStyle2 extends RelativeLayout {
    /**
     * Public so callers can read the mode; true only after genView chose the ad, and reset by
     * initContent.
     */
    public boolean isThumbnail = false;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ll_tobao_iv)
    ImageView ivTobao;
    @BindView(R.id.ll_tobao_tv)
    TextView tvTobao;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.ivBlur)
    public ImageView ivBlur;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.thumbnail)
    public Thumbnail thumbnail;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    private MainApplication application;
    /**
     * Stays 0 until setLayoutHeight runs, in which case the image gets zero height.
     */
    private int layoutHeight = 0;

    public ItemStyle2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemStyle2(Context context) {
        super(context);
        initView();
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        // Ad loading starts here rather than at construction.
        thumbnail.loadAds();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_style_2, null);
        addView(view);
        ButterKnife.bind(this, view);
        application = (MainApplication) getContext().getApplicationContext();
    }

    public void showBanner() {
        if (isThumbnail)
            thumbnail.setVisibility(VISIBLE);
    }

    public void hidenBanner() {
        thumbnail.setVisibility(GONE);
    }

    public void notifyTheme() {
        ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) getContext().getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
        // Only recolors; the text and images bound by genView stay as they are, and
        // Color.parseColor throws on a malformed theme color.
        rl.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
        tvTitle.setTextColor(Color.parseColor(configThemeListPageItem.getTitle().getColor()));
        tvContent.setTextColor(Color.parseColor(configThemeListPageItem.getContent().getColor()));
    }

    public void genView(DAONew daoNew) {
        ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) getContext().getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
        // The background is themed in both ad and content modes.
        rl.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
        if (daoNew.isThumbnail()) {
            // An item marked as thumbnail becomes an ad only when loadAds returns true; otherwise
            // the content is shown.
            if (thumbnail.loadAds()) {
                isThumbnail = true;
                rlContent.setVisibility(GONE);
                thumbnail.setVisibility(VISIBLE);
            } else {
                initContent(daoNew);
            }
        } else {
            initContent(daoNew);
        }
    }

    private void initContent(DAONew daoNew) {
        ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) getContext().getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
        isThumbnail = false;
        thumbnail.setVisibility(GONE);
        rlContent.setVisibility(VISIBLE);
        // The theme line_height is parsed as extra spacing added to each line, with a multiplier
        // of 1; a non-numeric value throws NumberFormatException out of genView.
        tvTitle.setLineSpacing(Float.parseFloat(configThemeListPageItem.getTitle().getLine_height()), 1);
        tvTitle.setTypeface(application.getBaseTypeface().getBold());
        tvTitle.setText(daoNew.getTitle());
        tvTitle.setTextColor(Color.parseColor(configThemeListPageItem.getTitle().getColor()));
        String url_icon = daoNew.getPublisherIcon();
        // Icons without "http" are read from assets under logo/, falling back to icon_baoviet if
        // opening throws; the others are fetched by Picasso.
        if (!url_icon.contains("http")) {
            try (InputStream ims = getContext().getAssets().open("logo/" + url_icon)) {
                Drawable d = Drawable.createFromStream(ims, null);
                ivTobao.setImageDrawable(d);
            } catch (Exception e) {
                ivTobao.setImageResource(R.drawable.icon_baoviet);
            }
        } else {
            if (url_icon.equals(""))
                ivTobao.setImageResource(R.drawable.icon_baoviet);
            else
                Picasso.with(getContext()).load(url_icon).into(ivTobao);
        }
        tvTobao.setTypeface(application.getBaseTypeface().getFont(configThemeListPageItem.getSource().getFont_family()));
        tvTobao.setTextColor(Color.parseColor(daoNew.getColor()));
        // These parse calls are outside the try below, so a malformed color or font size throws
        // out of genView.
        tvTobao.setTextSize(Integer.parseInt(configThemeListPageItem.getSource().getFont_size()));
        // On any failure in this block the header shows just the publisher.
        try {
            String textHeader = daoNew.getPublisherName();
            Calendar calendar = Calendar.getInstance();
            // seconds elapsed since publication, shifted by the item's timezone in hours
            long seconds = (calendar.getTimeInMillis() + (daoNew.getTimezone() * 60 * 60 * 1000) - Long.parseLong(daoNew.getDate()) * 1000) / 1000;
            // For instance, now = 1,100,000 ms, timezone 7 and date "1000" give (1,100,000 +
            // 25,200,000 - 1,000,000) / 1000 = 25,300 seconds before formatting.
            String timeHeader = BaseUtils.convertTimeStoString((int) seconds) + " trước";
            // The parent category wins over the category; with both empty, the header is
            // publisher, then " | ", then the time.
            if (!daoNew.getParentCategoryName().equals("")) {
                textHeader = textHeader + " - " + daoNew.getParentCategoryName() + " | " + timeHeader;
            } else {
                if (daoNew.getCategoryName().equals("")) {
                    textHeader = textHeader + " | " + timeHeader;
                } else {
                    textHeader = textHeader + " - " + daoNew.getCategoryName() + " | " + timeHeader;
                }
            }
            tvTobao.setText(textHeader);
        } catch (Exception e) {
            tvTobao.setText(daoNew.getPublisherName());
        }
        // The image takes half the stored height, e.g. layoutHeight 800 gives 400 px, and Picasso
        // resizes it to screen width by that height with centerInside and default_bm as the
        // placeholder.
        iv.getLayoutParams().height = layoutHeight / 2;
        // Null and empty thumbnails skip loading, leaving the previous image in iv.
        if (daoNew.getThumbnail() != null && !daoNew.getThumbnail().isEmpty() && !daoNew.getThumbnail().equals(""))
            Picasso.with(getContext()).load(daoNew.getThumbnail()).placeholder(R.drawable.default_bm).resize(application.widthPixels, layoutHeight / 2).centerInside().into(iv);

        // Description spacing and color come from the theme's content settings, parsed the same
        // way as the title's.
        tvContent.setLineSpacing(Float.parseFloat(configThemeListPageItem.getContent().getLine_height()), 1);
        tvContent.setTypeface(application.getBaseTypeface().getRegular());
        tvContent.setTextColor(Color.parseColor(configThemeListPageItem.getContent().getColor()));
        tvContent.setText(daoNew.getDesc());
    }
}
