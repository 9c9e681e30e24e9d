/*
 * Single news row that shows either an ad Banner or the article content: title, publisher icon and
 * header line, and a thumbnail image. genView picks the mode from the item's isThumbnail flag and
 * from whether banner.loadAds() returns true. It records the choice in isThumbnail, so showBanner
 * reveals the banner only for ad rows. initContent fills the content from the item and from the
 * list-page theme held by MainApplication. It sizes the image from this row's own layout height,
 * so the row needs layout params with a pixel height before genView runs.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.Calendar;

public class ItemStyle1Row extends RelativeLayout {
    @BindView(R.id.rl_row_tv)
    public TextView tvTitle;
    @BindView(R.id.ll_tobao_iv)
    ImageView ivTobao;
    @BindView(R.id.ll_tobao_tv)
    TextView tvTobao;
    @BindView(R.id.rl_row_iv)
    ImageView iv;
    @BindView(R.id.line)
    public ImageView ivLine;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.banner)
    Banner banner;
    private MainApplication application;
    /**
     * True only while the row is in ad mode; genView sets it and initContent resets it.
     */
    private boolean isThumbnail = false;

    public ItemStyle1Row(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ItemStyle1Row(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemStyle1Row(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_style_1_row, null);
        addView(view);
        ButterKnife.bind(this, view);
        application = (MainApplication) getContext().getApplicationContext();
        // Ads start loading as soon as the row is built, before any item is bound.
        banner.loadAds();
    }

    public boolean isThumbnail() {
        return isThumbnail;
    }

    /**
     * Content rows keep the banner hidden; only ad rows can show it again after hidenBanner.
     */
    public void showBanner() {
        if (isThumbnail)
            banner.setVisibility(View.VISIBLE);
    }

    public void hidenBanner() {
        banner.setVisibility(View.GONE);
    }

    public void genView(DAONew daoNew) {
        if (daoNew.isThumbnail()) {
            // An item marked as thumbnail becomes an ad only when loadAds returns true; otherwise
            // it falls back to normal content.
            if (banner.loadAds()) {
                isThumbnail = true;
                rlContent.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
            } else {
                initContent(daoNew);
            }
        } else {
            initContent(daoNew);
        }
    }

    private void initContent(DAONew daoNew) {
        isThumbnail = false;
        rlContent.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);

        ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) getContext().getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
        tvTitle.setTypeface(application.getBaseTypeface().getRegular());
        tvTitle.setText(daoNew.getTitle());
        tvTitle.setTextColor(Color.parseColor(configThemeListPageItem.getTitle().getColor()));
        // On screens under 1280 px tall, the title shrinks to 14 and both sides of the publisher
        // icon are set via BaseUtils.genpx(20); taller screens keep the layout's sizes.
        if (application.heightPixels < 1280) {
            tvTitle.setTextSize(14);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTobao.getLayoutParams();
            params.width = BaseUtils.genpx(getContext(), 20);
            params.height = BaseUtils.genpx(getContext(), 20);
        }
        String url_icon = daoNew.getPublisherIcon();
        // A value without "http" is treated as an asset file under logo/; if opening it throws,
        // icon_baoviet is shown instead.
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
        // These parse calls sit outside the try below, so a malformed color or font size throws
        // out of genView.
        tvTobao.setTextColor(Color.parseColor(daoNew.getColor()));
        tvTobao.setTextSize(Integer.parseInt(configThemeListPageItem.getSource().getFont_size()));
        // On any failure in this block, such as a non-numeric date, the header shows the publisher
        // alone.
        try {
            String textHeader = daoNew.getPublisherName();
            Calendar calendar = Calendar.getInstance();
            // seconds elapsed since publication, shifted by the item's timezone in hours
            long seconds = (calendar.getTimeInMillis() + (daoNew.getTimezone() * 60 * 60 * 1000) - Long.parseLong(daoNew.getDate()) * 1000) / 1000;
            // With now = 1,100,000 ms, timezone 7 and date "1000", seconds = (1,100,000 +
            // 25,200,000 - 1,000,000) / 1000 = 25,300, which is passed on as an int.
            String timeHeader = BaseUtils.convertTimeStoString((int) seconds) + " trước";
            // The parent category wins over the category, and with both empty the header omits it;
            // e.g. publisher P, empty parent and category C give "P - C | <time> trước".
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
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Image height is the row height minus BaseUtils.genpx(20), and the width keeps a 13:9
        // ratio; e.g. height 180 gives width 180 * 13 / 9 = 260.
        params.height = getLayoutParams().height - BaseUtils.genpx(getContext(), 20);
        params.width = params.height * 13 / 9;
        // With an empty thumbnail nothing is loaded, so iv keeps whatever it showed before.
        if (!daoNew.getThumbnail().equals(""))
            Picasso.with(getContext()).load(daoNew.getThumbnail()).resize(params.width, params.height).centerCrop().into(iv);

    }
}
