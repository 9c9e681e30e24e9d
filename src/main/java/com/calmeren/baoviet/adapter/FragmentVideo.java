/*
 * Adapter for a list of videos. Each row shows a full-width 16:9 thumbnail, the age of the last
 * update, the title and a view count. The theme comes from MainApplication's response data, read
 * again on each bind. Rows are recycled through a holder kept in the view's tag. getCount follows
 * the list, while getItem and getItemId return fixed values.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentVideo extends BaseAdapter {
	/**
	 * A non-null list passed to the constructor replaces this one by reference, so caller changes
	 * show after a refresh.
	 */
	private ArrayList<DAOVideo> list = new ArrayList<DAOVideo>();
	public FragmentVideo(Context context, ArrayList<DAOVideo> list) {
		super(context);
		if (list != null)
			this.list = list;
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
		@BindView(R.id.fragment_video_item_iv)
		ImageView iv;
		@BindView(R.id.fragment_video_item_tvTime)
		TextView tvTime;
		@BindView(R.id.fragment_video_item_tvTitle)
		TextView tvTitle;
		@BindView(R.id.fragment_video_item_tvCount)
		TextView tvCount;
		@BindView(R.id.fragment_video_item_rl)
		RelativeLayout rl;
		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled row reuses its tagged holder. Otherwise the row is inflated without a parent
		// and bound once.
		ViewHolder holder = null;
		if (v != null)
			holder = (ViewHolder) v.getTag();
		else {
			v = LayoutInflater.from(context).inflate(R.layout.fragment_video_item, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		}
		
		// The theme's colours and sizes are parsed without a guard, so a malformed value throws
		// out of getView.
		ConfigThemeListPageItem configThemeListPageItem = ((MainApplication) context.getApplicationContext()).getDaoResponse()
				.getTheme().getList_pageItem();
		
		holder.rl.setBackgroundColor(Color.parseColor(configThemeListPageItem
				.getBackground()));
		// The time text always uses the regular face. The title and count take the font families
		// named in the theme.
		holder.tvTime.setTypeface(baseApplication.getBaseTypeface().getRegular());
		holder.tvTitle
				.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeListPageItem
						.getTitle().getFont_family()));
		holder.tvTitle.setTextColor(Color.parseColor(configThemeListPageItem.getTitle()
				.getColor()));
		holder.tvTitle.setTextSize(Integer.parseInt(configThemeListPageItem.getTitle()
				.getFont_size()));
		holder.tvCount
				.setTypeface(baseApplication.getBaseTypeface().getFont(configThemeListPageItem
						.getContent().getFont_family()));
		holder.tvCount.setTextColor(Color.parseColor(configThemeListPageItem
				.getContent().getColor()));
		holder.tvCount.setTextSize(Integer.parseInt(configThemeListPageItem
				.getContent().getFont_size()));

		// The thumbnail's parent must be a RelativeLayout, or this cast throws.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
		params.width=baseApplication.widthPixels;
		// Example: a screen 1080 px wide gives 1080*9/16 = 607 px, using integer division.
		params.height=baseApplication.widthPixels*9/16;

		final DAOVideo daoVideo = list.get(position);
		// An empty image clears the recycled row's picture and any load still pending for it.
		if (!daoVideo.getVod_image().equals(""))
			Picasso.with(context).load(daoVideo.getVod_image()).into(holder.iv);
		else {
			Picasso.with(context).cancelRequest(holder.iv);
			holder.iv.setImageDrawable(null);
		}
		
		// The update time is read as epoch milliseconds and is not scaled, unlike the news list.
		// Example: 90,000 ms ago gives 90 s. A parse failure clears the time text.
		try{
			long times = Calendar.getInstance().getTimeInMillis();
			long seconds = (times-Long.parseLong(daoVideo.getVod_update()))/1000;
			holder.tvTime.setText(" "+BaseUtils.convertTimeStoString((int)seconds)+" trước ");
		}catch (Exception e){
			holder.tvTime.setText("");
		}

		holder.tvTitle.setText(daoVideo.getVod_title());
		// The view count is shown as stored, followed by the localised word from the string
		// resources.
		holder.tvCount.setText(daoVideo.getVod_view()+" "+context.getResources().getString(R.string.fragment_video_view));
		return v;
	}
	
	
}
