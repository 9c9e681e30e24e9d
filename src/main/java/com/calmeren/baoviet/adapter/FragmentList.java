/*
 * Adapter for a news list that mixes article rows with ad rows. An item whose news id is
 * "thumbnail" marks an ad slot. The constructor and notifyDataSetChanged create one Banner per
 * slot, start its ad load, and store it under the slot's position. getView picks a layout by
 * getItemViewType. It styles article rows from the list-page theme in MainApplication's response
 * data and fills in the title, header, thumbnail and description. Banners are keyed by position,
 * so notifyDataSetChanged must follow any change to the list, or ads are placed at stale
 * positions.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.ads.Banner;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FragmentList extends BaseAdapter {
	
	/**
	 * The list given to the constructor is kept by reference. Changes the caller makes to it show
	 * here once notifyDataSetChanged is called. A null list leaves this one empty.
	 */
	private ArrayList<DAONew> list = new ArrayList<DAONew>();
	/**
	 * Keys are positions written as strings; position 5 is stored under "5".
	 */
	HashMap<String,Banner>mapBanner=new HashMap<String, Banner>();
	public FragmentList(Context context, ArrayList<DAONew> list) {
		super(context);
		if (list != null)
			this.list = list;
		// Example: news ids ["1","thumbnail","2","thumbnail"] give banners under "1" and "3", each
		// already loading when the constructor returns.
		for (int i = 0; i < this.list.size(); i++) {
			if(this.list.get(i).getNews_id().equals("thumbnail")){
				Banner banner=new Banner(context);
				banner.setThumbnail(true);
				banner.setGravity(Gravity.CENTER);
				banner.loadAds();
				mapBanner.put(i+"", banner);
			}
		}
		
	}
	@Override
	public void notifyDataSetChanged() {
		// Every call throws away all banners and builds new ones, so each refresh starts a new ad
		// load for every slot.
		mapBanner.clear();
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).getNews_id().equals("thumbnail")){
				Banner banner=new Banner(context);
				banner.setThumbnail(true);
				banner.setGravity(Gravity.CENTER);
				banner.loadAds();
				mapBanner.put(i+"", banner);
			}
		}
		super.notifyDataSetChanged();
	}
	/**
	 * Only passes the call on. Banners are rebuilt only in notifyDataSetChanged.
	 */
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returns 1 for ad slots and 0 for articles. This must stay within 0 to getViewTypeCount()
		// minus 1, because the list recycles rows by type. That is what makes the holder cast in
		// getView match the recycled row.
		if(list.get(position).getNews_id().equals("thumbnail"))
		    return 1;
		else
		    return 0;
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {
		@BindView(R.id.fragment_listview_row_ll)
		LinearLayout ll;
		@BindView(R.id.fragment_listview_row_ll_line)
		LinearLayout llLine;
		@BindView(R.id.fragment_listview_row_iv)
		ImageView iv;
		@BindView(R.id.fragment_listview_row_tv)
		TextView tv;
		@BindView(R.id.fragment_listview_row_ll_header)
		LinearLayout llHeader;
		@BindView(R.id.fragment_listview_row_ll_header_iv)
		ImageView ivHeader;
		@BindView(R.id.fragment_listview_row_ll_header_tv)
		TextView tvHeader;
		@BindView(R.id.fragment_listview_row_tvDescription)
		TextView tvDes;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
	
	static class ViewHolderAds {
		@BindView(com.alnolor.base.R.id.ads_banner_view_ll)
		LinearLayout ll;
		@BindView(com.alnolor.base.R.id.ads_banner_view_banner)
		Banner banner;
		public ViewHolderAds(View v) {
			ButterKnife.bind(this, v);
		}
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			ViewHolder holder = null;
			if (v != null)
				holder = (ViewHolder) v.getTag();
			else {
				v = LayoutInflater.from(context).inflate(R.layout.fragment_listview_row, null);
				holder = new ViewHolder(v);
				v.setTag(holder);
			}

			// Theme values are parsed on each bind. A malformed colour, size or line height in the
			// theme throws out of getView, since only the header text below is guarded.
			DAONew daoNew = list.get(position);
			ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) context.getApplicationContext()).getDaoResponse()
					.getTheme().getList_pageItem();

			holder.ll.setBackgroundColor(Color.parseColor(configThemeListPageItem
					.getBackground()));
			
			holder.llLine.setBackgroundColor(Color.parseColor(configThemeListPageItem
					.getForeground()));
			
			// The theme's line height is added as extra spacing, and the multiplier stays at 1.
			holder.tv.setLineSpacing(Float.parseFloat(configThemeListPageItem
					.getTitle().getLine_height()), 1);
			holder.tv
					.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeListPageItem
							.getTitle().getFont_family()));
			holder.tv.setTextColor(Color.parseColor(configThemeListPageItem.getTitle()
					.getColor()));
			// The integer font size is applied in the default unit of scaled pixels.
			holder.tv.setTextSize(Integer.parseInt(configThemeListPageItem.getTitle()
					.getFont_size()));

			holder.tv.setText(daoNew.getTitle());
			String url_icon = daoNew.getPublisherIcon();
			// Uses the same asset-or-network choice as the favourites grid. Any asset failure
			// falls back to the app's icon_baoviet drawable.
			if (!url_icon.contains("http")) {
				try (InputStream ims = context.getAssets().open("logo/"+url_icon)) {
					Drawable d = Drawable.createFromStream(ims, null);
					holder.ivHeader.setImageDrawable(d);
				} catch (Exception e) {
					holder.ivHeader.setImageResource(R.drawable.icon_baoviet);
				}
			} else {
				if(url_icon.equals("")){
					holder.ivHeader.setImageResource(R.drawable.icon_baoviet);
				}else{
					Picasso.with(context).load(url_icon).into(holder.ivHeader);
				}
			}
			holder.tvHeader
					.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeListPageItem
							.getSource().getFont_family()));
			// The publisher colour comes from the item itself, not from the theme, and a malformed
			// value throws here.
			holder.tvHeader.setTextColor(Color.parseColor(daoNew.getColor()));
			holder.tvHeader.setTextSize(Integer.parseInt(configThemeListPageItem
					.getSource().getFont_size()));
			try{
				String textHeader = daoNew.getPublisherName();
				// The date is epoch seconds and is scaled to ms below. The timezone offset is
				// added to now in hours. Example: offset 7 adds 25,200,000 ms. A date 3600 s
				// before the shifted now gives an age of 3600 s. On any exception the header shows
				// the publisher name alone.
				long timeCreate = Long.parseLong(daoNew.getDate());
				long times = Calendar.getInstance().getTimeInMillis()+daoNew.getTimezone()*60*60*1000;
				long seconds = (times - (timeCreate*1000))/1000;
				String timeHeader= BaseUtils.convertTimeStoString((int)seconds)+" trước";

				// The parent category wins, giving "Name - Parent | age trước". With both category
				// names empty, the header is "Name | age trước". Otherwise it is "Name - Category
				// | age trước".
				if(!daoNew.getParentCategoryName().equals(""))
					textHeader+=" - "+daoNew.getParentCategoryName()+" | "+timeHeader;
				else if(daoNew.getCategoryName().equals(""))
					textHeader+=" | "+timeHeader;
				else
					textHeader+=" - "+daoNew.getCategoryName()+" | "+timeHeader;
				holder.tvHeader.setText(textHeader);
			}catch (Exception e){
				holder.tvHeader.setText(daoNew.getPublisherName());
			}


			float w =daoNew.getThumbnailWidth();
			float h=daoNew.getThumbnailHeight();
			// A zero dimension, width 4 or height 3 keeps the layout's height of 180 dp, set again
			// for a recycled row. Other sizes scale the height to screen width. Example: 1600x900
			// on a 1080 px screen gives 1080/(1600/900) = 607 px. An empty thumbnail clears the
			// recycled row's picture and any load still pending for it.
			if(w==0 || h==0 || w==4 || h==3){
				holder.iv.getLayoutParams().height=BaseUtils.genpx(context, 180);
				if (!daoNew.getThumbnail().equals("")) {
					Picasso.with(context).load(daoNew.getThumbnail()).into(holder.iv);
				} else {
					Picasso.with(context).cancelRequest(holder.iv);
					holder.iv.setImageDrawable(null);
				}
			}
			else{
				// Integer division is not involved, but the cast truncates the result. Example:
				// 607.5 px becomes 607.
				float height=baseApplication.widthPixels/(w/h);
				holder.iv.getLayoutParams().height=(int)height;
				if (!daoNew.getThumbnail().equals("")) {
					Picasso.with(context).load(daoNew.getThumbnail()).into(holder.iv);
				} else {
					Picasso.with(context).cancelRequest(holder.iv);
					holder.iv.setImageDrawable(null);
				}
			}


			holder.tvDes.setLineSpacing(Float.parseFloat(configThemeListPageItem
					.getContent().getLine_height()), 1);
			holder.tvDes
					.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeListPageItem
							.getContent().getFont_family()));
			holder.tvDes.setTextColor(Color.parseColor(configThemeListPageItem
					.getContent().getColor()));
			holder.tvDes.setTextSize(Integer.parseInt(configThemeListPageItem
					.getContent().getFont_size()));
			holder.tvDes.setText(daoNew.getDesc());
		} else {
			// Ad rows use the base library's banner layout and their own holder type.
			ViewHolderAds holder = null;
			if (v != null){
				holder = (ViewHolderAds) v.getTag();
			}
			else {
				v = LayoutInflater.from(context).inflate(com.alnolor.base.R.layout.ads_banner_view, null);
				holder = new ViewHolderAds(v);
				v.setTag(holder);
			}
			
			// The ad row's background uses the same theme colour as the article rows.
			ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) context.getApplicationContext()).getDaoResponse().getTheme().getList_pageItem();
			holder.ll.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
			
			// A recycled ad row may still hold another position's banner, so it is emptied first.
			// A position with no banner stays empty. A banner still held by the row it was shown
			// in before is taken out of that row, since a view can only have one parent.
			holder.ll.removeAllViews();
			Banner banner = mapBanner.get(position+"");
			if(banner!=null){
				if(banner.getParent()!=null)
					((ViewGroup)banner.getParent()).removeView(banner);
				holder.ll.addView(banner);
			}
			
		}
		return v;
	}

}
