/*
 * Turns a list of BoxBody article blocks into rows for the detail activity, with one row layout
 * per block type. getItemViewType maps each block's type string to a code, and getView inflates or
 * reuses a row for that code and styles it from the application's detail theme plus the font-size
 * preference. Banners for "thumbnail" blocks and video views live in maps keyed by the position as
 * a string, so they outlast row recycling; notifyDataSetChanged may reorder the list and then
 * rebuilds the banner map. A fullscreen click records its video's position so playCurrentVideoView
 * can later resume that video, and pauseVV pauses every stored one.
 */
package com.calmeren.baoviet.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Log;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.activity.VideoFull;
import com.calmeren.baoviet.customview.HightLight;
import com.calmeren.baoviet.customview.VideoViewOnListNew;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.dao.ConfigThemeDetailPageItem;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONObject;

/**
 * baseApplication, used in getView for typefaces, is inherited from BaseAdapter, whose constructor
 * receives the activity.
 */
public class Detail extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; notifyDataSetChanged reorders it in place, so the
     * caller sees the new order.
     */
    private ArrayList<BoxBody> listItem;
    /**
     * Written in full because this adapter's simple name is also Detail; it supplies the image and
     * lienquan click handlers and starts the fullscreen video activity.
     */
    private com.calmeren.baoviet.activity.Detail activity;
    /**
     * Cast from the activity's application; gives the theme config, the preferences and the
     * widthPixels used for image and video heights.
     */
    private MainApplication application;
    /**
     * Colour passed to HightLight.setColor and used for the lienquan description text; a non-empty
     * constructor argument replaces it, and it must be a string Color.parseColor accepts.
     */
    private String colorHightLight = "#FF0000";

    /**
     * One Banner per "thumbnail" position, keyed by the decimal string of its index, such as "3";
     * type 7 rows attach the banner found under their own position.
     */
    HashMap<String, Banner> mapBanner = new HashMap<>();

    /**
     * color must not be null, since equals is called on it. Banners are created and begin loading
     * here, before any row asks for one.
     */
    public Detail(com.calmeren.baoviet.activity.Detail activity, ArrayList<BoxBody> listItem, String color) {
        super(activity);
        this.listItem = listItem;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        application = (MainApplication) activity.getApplication();

        if (!color.equals("")) {
            colorHightLight = color;
        }

        // Keys are indexes in the list's current order; notifyDataSetChanged rebuilds them after
        // it may move a block.
        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).getType().equals("thumbnail")) {
                Banner banner = new Banner(activity);
                banner.setThumbnail(true);
                banner.setGravity(Gravity.CENTER);
                banner.setDetail(true);
                banner.loadAds();
                mapBanner.put(i + "", banner);
            }
        }
    }

    /**
     * Position of the video whose fullscreen button was last pressed. impleOnClickFullscreen sets
     * it, and playCurrentVideoView uses it to resume that video.
     */
    private int currentVideoView = 0;

    /**
     * Passes positionToPlay to resume on the video stored under currentVideoView. Before any
     * fullscreen click that key is 0, so it acts on a video at position 0 if there is one; any
     * exception, including one from a null entry, is swallowed.
     */
    public void playCurrentVideoView(int positionToPlay) {
        try {
            mapdaoVideoView.get(currentVideoView + "").resume(positionToPlay);
        } catch (Exception e) {
        }
    }

    /**
     * When the list starts with an image block, moves the first non-image block to the front, then
     * replaces all banners because their positions may have shifted, and only then refreshes.
     */
    @Override
    public void notifyDataSetChanged() {
        try {
            // On an empty list this lookup throws; the catch lets the banner rebuild and the
            // refresh still run.
            int firstType = getItemViewType(0);
            switch (firstType) {
                case 2: { // item image
                    // Example: types [2, 2, 0, 3] become [0, 2, 2, 3], since the block at index 2
                    // is removed and reinserted at 0. A list of only images stays as it is.
                    for (int i = 1; i < listItem.size(); i++) {
                        if (getItemViewType(i) != 2) {// first item that is not an image
                            BoxBody boxBody = listItem.get(i);
                            listItem.remove(i);
                            listItem.add(0, boxBody);
                            break;
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        // Each old banner is destroyed before the map is cleared, as after clearing this adapter
        // keeps no reference to it.
        for (Banner oldBanner : mapBanner.values()) {
            if (oldBanner != null) {
                oldBanner.destroy();
            }
        }
        mapBanner.clear();
        for (int i = 0; i < listItem.size(); i++) {
            if (listItem.get(i).getType().equals("thumbnail")) {
                Banner banner = new Banner(activity);
                banner.setThumbnail(true);
                banner.setGravity(Gravity.CENTER);
                banner.setDetail(true);
                banner.loadAds();
                mapBanner.put(i + "", banner);
            }
        }
        // Called last, so rows are rebuilt against the reordered list and the new banners.
        super.notifyDataSetChanged();
    }

    /**
     * Number of row kinds the list keeps for recycling; getItemViewType yields codes 0 to 7 for
     * known types.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Type strings are compared exactly, and a null type throws. "text" splits into 0 or 1 on
     * is_highlight and "video" into 4 or 3 on is_youtube; any unmatched type gives -1, which
     * getView shows as an empty row.
     */
    @Override
    public int getItemViewType(int position) {
        BoxBody item = listItem.get(position);
        if (item.getType().equals("text")) {
            if (!item.is_highlight()) {
                return 0; // item text
            }
            return 1; // item hight light
        }

        if (item.getType().equals("image")) {
            return 2; // image
        }

        if (item.getType().equals("video")) {
            if (item.is_youtube()) {
                return 4; // youtube
            }
            return 3; // video
        }

        if (item.getType().equals("title")) {
            return 5; // title
        }
        if (item.getType().equals("box_lienquan")) {
            return 6; // related box
        }
        if (item.getType().equals("thumbnail")) {
            return 7; // thumbnail
        }
        return -1;// null
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    /**
     * Always null; rows read their block straight from listItem by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reads the theme's detail item settings on every call, then fills the row for the block's
     * view type; each branch falls through to setting the theme background on the returned view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoxBody item = listItem.get(position);
        ConfigThemeDetailPageItem configThemeDetailPageItem = application.getDaoResponse().getTheme().getDetail_pageItem();


        // Side margin comes from 10 and vertical margin from the theme's box_space, which must
        // parse as an integer or the bind throws NumberFormatException.
        int LeftAndRight = BaseUtils.genpx(activity, 10);
        int mTopAndBottom = BaseUtils.genpx(activity, Integer.parseInt(configThemeDetailPageItem.getContent().getBox_space()));


        int viewType = getItemViewType(position);
        switch (viewType) {
            // A recycled view is returned unchanged; a fresh one gets the null layout and a holder
            // as its tag, with nothing bound.
            case -1: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_null, parent, false);
                    ViewHolderNull holderNull = new ViewHolderNull(convertView);
                    convertView.setTag(holderNull);
                }
                break;
            }
            case 0: {
                ViewHolder05 holder05;
                // A recycled convertView came from a row of the same view type, so its tag is a
                // ViewHolder05.
                if (convertView != null) {
                    holder05 = (ViewHolder05) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_text, parent, false);
                    holder05 = new ViewHolder05(convertView);
                    convertView.setTag(holder05);
                }

                // Theme values are strings parsed on every bind: line_height as extra spacing
                // added to each line with multiplier 1, font_size as an integer, color through
                // Color.parseColor.
                holder05.textView.setLineSpacing(Float.parseFloat(configThemeDetailPageItem.getContent().getLine_height()), 1);
                holder05.textView.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeDetailPageItem.getContent().getFont_family()));
                holder05.textView.setTextColor(Color.parseColor(configThemeDetailPageItem.getContent().getColor()));
                // Example: a theme font_size of "16" and a stored PREF_FONT_SIZE of 2 give size
                // 18; without the preference the offset is 0.
                holder05.textView.setTextSize(Integer.parseInt(configThemeDetailPageItem.getContent().getFont_size()) + application.pref.getInt(Constant.PREF_FONT_SIZE, 0));
                // Unescaping first turns entity-encoded markup such as &lt;b&gt; into a real tag,
                // which Html.fromHtml then renders.
                holder05.textView.setText(Html.fromHtml(StringEscapeUtils.unescapeHtml(item.getContent())));

                // Margins are set on the view's existing params, so the cast needs the text view
                // to sit in a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder05.textView.getLayoutParams();
                param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);
                break;
            }
            // Styled like case 0, but always in the italic typeface, and colorHightLight goes to
            // HightLight.setColor instead of a theme text colour.
            case 1: {
                ViewHolder1 holder1;
                if (convertView != null) {
                    holder1 = (ViewHolder1) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_hightlight, parent, false);
                    holder1 = new ViewHolder1(convertView);
                    convertView.setTag(holder1);
                }

                holder1.hightLight.tvHightLight.setLineSpacing(Float.parseFloat(configThemeDetailPageItem.getContent().getLine_height()), 1);
                holder1.hightLight.tvHightLight.setTypeface(baseApplication.getBaseTypeface().getItalic());
                holder1.hightLight.setColor(Color.parseColor(colorHightLight));
                holder1.hightLight.tvHightLight.setTextSize(Integer.parseInt(configThemeDetailPageItem.getContent().getFont_size()) + application.pref.getInt(Constant.PREF_FONT_SIZE, 0));
                holder1.hightLight.tvHightLight.setText(Html.fromHtml(StringEscapeUtils.unescapeHtml(item.getContent())));
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder1.hightLight.getLayoutParams();
                param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);
                break;
            }
            case 2: { // image
                ViewHolder2 holder2;
                if (convertView != null) {
                    holder2 = (ViewHolder2) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_image, parent, false);
                    holder2 = new ViewHolder2(convertView);
                    convertView.setTag(holder2);
                }

                // The activity wires the click with this position, so a recycled view is rebound
                // to its new block.
                activity.setOnClickImage(holder2.imageView, position);

                float w = item.getWidth();
                float h = item.getHeight();

                // Without both dimensions no aspect ratio can be computed, so the image keeps the
                // layout's height of 200 dp, set again for a recycled row. A width of 4 or a height
                // of 3 takes the same path. An empty address clears the recycled row's picture and
                // any load still pending for it.
                if (w == 0 || h == 0 || w == 4 || h == 3) {
                    holder2.imageView.getLayoutParams().height = BaseUtils.genpx(activity, 200);
                    if (!item.getContent().equals("")) {
                        Picasso.with(activity).load(item.getContent()).placeholder(R.drawable.default_bm).into(holder2.imageView);
                    } else {
                        Picasso.with(activity).cancelRequest(holder2.imageView);
                        holder2.imageView.setImageDrawable(null);
                    }
                    Log.d("w h = 0");
                } else {
                    // Keeps the block's aspect ratio at a width of widthPixels. Example: w 800 and
                    // h 600 give 1.333; with widthPixels 1080 the height is 810.
                    float devide = w / h;
                    float height = application.widthPixels / devide;
                    holder2.imageView.getLayoutParams().height = (int) height;

                    if (!item.getContent().equals("")) {
                        Picasso.with(activity).load(item.getContent()).placeholder(R.drawable.default_bm).into(holder2.imageView);
                    } else {
                        Picasso.with(activity).cancelRequest(holder2.imageView);
                        holder2.imageView.setImageDrawable(null);
                    }
                }

                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder2.imageView.getLayoutParams();
                param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);


                break;
            }
            case 3: {
                ViewHolder34 holder3;
                // A recycled row still holds the video of the position it was set up for, so a
                // position not yet in the map gets a row of its own.
                if (convertView != null && mapdaoVideoView.get(position + "") != null) {
                    holder3 = (ViewHolder34) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_video, parent, false);
                    holder3 = new ViewHolder34(convertView);
                    convertView.setTag(holder3);
                }
                // The first bind at a position sets up the view, starts playback and stores the
                // view. Later binds for that position skip setup and show the stored view's row,
                // so playback is not started again.
                if (mapdaoVideoView.get(position + "") == null) {
                    // 16:9 height for the width inside both side margins. Example: widthPixels
                    // 1080 and a margin of 30 give (1020 / 16) * 9 = 63 * 9 = 567, as integer
                    // division drops the remainder first.
                    int videoHeight = ((application.widthPixels - (LeftAndRight * 2)) / 16) * 9;
                    holder3.videoView.getLayoutParams().height = videoHeight;
                    Log.d("content video: " + item.getContent());
                    holder3.videoView.playDirrect(item.getContent());
                    // The listener keeps this position; a fullscreen press copies it into the
                    // adapter's currentVideoView.
                    holder3.videoView.setOnActionFromVideoViewOnList(new impleOnClickFullscreen(holder3.videoView, position));

                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder3.videoView.getLayoutParams();
                    param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);

                    mapdaoVideoView.put(position + "", holder3.videoView);
                } else {
                    Log.d("get trong map ra");
                    // Returns the row that holds the stored video, not the view passed in or
                    // inflated above.
                    convertView = (View) mapdaoVideoView.get(position + "").getParent();
                }
                break;
            }
            // Same flow as case 3 but started with playYoutube; both cases share mapdaoVideoView,
            // keyed by position alone.
            case 4: {
                ViewHolder34 holder3;
                if (convertView != null && mapdaoVideoView.get(position + "") != null) {
                    holder3 = (ViewHolder34) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_video, parent, false);
                    holder3 = new ViewHolder34(convertView);
                    convertView.setTag(holder3);
                }
                if (mapdaoVideoView.get(position + "") == null) {
                    int videoHeight = ((application.widthPixels - (LeftAndRight * 2)) / 16) * 9;
                    holder3.videoView.getLayoutParams().height = videoHeight;
                    Log.d("content video: " + item.getContent());
                    holder3.videoView.playYoutube(item.getContent());
                    holder3.videoView.setOnActionFromVideoViewOnList(new impleOnClickFullscreen(holder3.videoView, position));

                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder3.videoView.getLayoutParams();
                    param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);

                    mapdaoVideoView.put(position + "", holder3.videoView);
                } else {
                    Log.d("get trong map ra");
                    convertView = (View) mapdaoVideoView.get(position + "").getParent();
                }
                break;
            }
            // Titles reuse the text layout and holder but take every style from the theme's title
            // settings, and show the content as plain text without HTML parsing.
            case 5: {
                ViewHolder05 holder5;
                if (convertView != null) {
                    holder5 = (ViewHolder05) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_text, parent, false);
                    holder5 = new ViewHolder05(convertView);
                    convertView.setTag(holder5);
                }

                holder5.textView.setLineSpacing(Float.parseFloat(configThemeDetailPageItem.getTitle().getLine_height()), 1);
                holder5.textView.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeDetailPageItem.getTitle().getFont_family()));
                holder5.textView.setTextColor(Color.parseColor(configThemeDetailPageItem.getTitle().getColor()));
                holder5.textView.setTextSize(Integer.parseInt(configThemeDetailPageItem.getTitle().getFont_size()) + application.pref.getInt(Constant.PREF_FONT_SIZE, 0));
                holder5.textView.setText(item.getContent());

                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder5.textView.getLayoutParams();
                param.setMargins(LeftAndRight, mTopAndBottom, LeftAndRight, mTopAndBottom);
                break;
            }
            case 6: {
                ViewHolder6 holder6;
                if (convertView != null) {
                    holder6 = (ViewHolder6) convertView.getTag();
                } else {
                    convertView = inflater.inflate(R.layout.fragment_detail_item_lienquan, parent, false);
                    holder6 = new ViewHolder6(convertView);
                    convertView.setTag(holder6);
                }
                try {
                    // Content must be a JSON object with position, title, des and url_image; bad
                    // JSON or a missing key is logged, and the row keeps whatever it showed before
                    // the failing step.
                    JSONObject jsonObject = new JSONObject(item.getContent());
                    // The click targets the JSON position value, not this row's position.
                    activity.setOnClickLienQuan(holder6.rlLienquan, jsonObject.getInt("position"));

                    holder6.tvLienquanTitle.setTypeface(baseApplication.getBaseTypeface().getRegular());
                    holder6.tvLienquanDes.setTypeface(baseApplication.getBaseTypeface().getItalic());
                    holder6.tvLienquanTitle.setTextColor(Color.parseColor(configThemeDetailPageItem.getContent().getColor()));
                    holder6.tvLienquanDes.setTextColor(Color.parseColor(colorHightLight));
                    holder6.tvLienquanTitle.setText(jsonObject.getString("title"));
                    holder6.tvLienquanDes.setText(jsonObject.getString("des"));
                    // An empty url_image cancels any load still pending for the recycled image and
                    // shows the default drawable instead.
                    if (!jsonObject.getString("url_image").equals("")) {
                        Picasso.with(activity).load(jsonObject.getString("url_image")).into(holder6.ivLienquan);
                    } else {
                        Picasso.with(activity).cancelRequest(holder6.ivLienquan);
                        holder6.ivLienquan.setImageResource(R.drawable.default_bm);
                    }
                } catch (Exception e) {
                    Log.e("error gen view box lien quan: " + e.getMessage());
                }

                break;
            }
            case 7: {
                ViewHolder7 holder7;
                if (convertView != null) {
                    holder7 = (ViewHolder7) convertView.getTag();
                } else {
                    convertView = inflater.inflate(com.alnolor.base.R.layout.ads_banner_view, parent, false);
                    holder7 = new ViewHolder7(convertView);
                    convertView.setTag(holder7);
                }
                // Emptying the container first detaches the banner a recycled row was showing; a
                // position without a banner in the map leaves the row empty.
                holder7.ll.removeAllViews();
                if (mapBanner.get(position + "") != null) {
                    holder7.ll.addView(mapBanner.get(position + ""));
                }
                break;

            }
        }
        // Runs for every view type after the branch, so recycled rows also take the current theme
        // background.
        convertView.setBackgroundColor(Color.parseColor(configThemeDetailPageItem.getBackground()));
        return convertView;
    }

    /**
     * Single TextView used by both text (0) and title (5) rows; ButterKnife.bind fills it through
     * Detail$ViewHolder05_ViewBinding.
     */
    class ViewHolder05 {
        @BindView(R.id.fragment_detail_item_textView)
        TextView textView;

        public ViewHolder05(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder1 {
        @BindView(R.id.fragment_detail_item_hightLight)
        HightLight hightLight;

        public ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @image
     */
    class ViewHolder2 {
        @BindView(R.id.fragment_detail_item_imageView)
        ImageView imageView;

        public ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every video view set up by getView, keyed by position string. Entries are only ever added in
     * this file, so notifyDataSetChanged leaves them in place.
     */
    HashMap<String, VideoViewOnListNew> mapdaoVideoView = new HashMap<>();

    /**
     * @video
     */
    class ViewHolder34 {
        @BindView(R.id.fragment_detail_item_video_vv)
        VideoViewOnListNew videoView;

        public ViewHolder34(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @null
     */
    class ViewHolderNull {

        public ViewHolderNull(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Container, image, title and description of a lienquan row; the container carries the click.
     */
    class ViewHolder6 {
        @BindView(R.id.fragment_detail_item_lienquan_rl)
        RelativeLayout rlLienquan;
        @BindView(R.id.fragment_detail_item_lienquan_iv)
        ImageView ivLienquan;
        @BindView(R.id.fragment_detail_item_lienquan_tvTitle)
        TextView tvLienquanTitle;
        @BindView(R.id.fragment_detail_item_lienquan_tvDes)
        TextView tvLienquanDes;

        public ViewHolder6(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Ids come from the other R package, matching the banner layout inflated for type 7; ll is the
     * container that receives the position's banner.
     */
    class ViewHolder7 {
        @BindView(com.alnolor.base.R.id.ads_banner_view_banner)
        Banner banner;
        @BindView(com.alnolor.base.R.id.ads_banner_view_ll)
        LinearLayout ll;

        public ViewHolder7(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Calls onPause on each stored video view; an exception on one entry is caught so the rest
     * still pause.
     */
    public void pauseVV() {
        Set set = mapdaoVideoView.keySet();
        for (Iterator i = set.iterator(); i.hasNext(); ) {
            try {
                String key = (String) i.next();
                mapdaoVideoView.get(key).onPause();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Listener made per video in getView; its own currentVideoView holds that video's position and
     * shadows the adapter field, hence Detail.this below.
     */
    class impleOnClickFullscreen implements VideoViewOnListNew.onActionFromVideoViewOnList
    {
        private VideoViewOnListNew videoViewOnList;
        private int currentVideoView = 0;

        impleOnClickFullscreen(VideoViewOnListNew videoViewOnList, int currentVideoView) {
            this.videoViewOnList = videoViewOnList;
            this.currentVideoView = currentVideoView;
        }

        @Override
        public void onClickFullscreen() {
            // An empty url opens nothing and leaves the adapter's current video unchanged.
            // Otherwise the url and the view's getposition value go to VideoFull under request
            // code 1111, and this position is recorded for playCurrentVideoView.
            if (!videoViewOnList.getUrl().equals("")) {
                Intent it = new Intent(activity, VideoFull.class);

                it.putExtra("url", videoViewOnList.getUrl());
                it.putExtra("position", videoViewOnList.getposition());
                activity.startActivityForResult(it, 1111);
                Detail.this.currentVideoView = currentVideoView;
            }
        }
    }
}
