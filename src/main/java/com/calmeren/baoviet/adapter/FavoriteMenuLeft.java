/*
 * Adapter for a grid of the user's favourite news sources. The constructor and
 * notifyDataSetChanged both rebuild the list the same way. They take the favourite codes from the
 * application's database helper and match each one against the categories in the application's
 * response data, in the order of the codes. getView draws each matched category as its name and a
 * logo, read from assets or loaded over the network. getCount follows the list, while getItem and
 * getItemId return fixed values.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.utils.Log;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ResponseDataCategory;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.ArrayList;

public class FavoriteMenuLeft extends BaseAdapter {
	private MainApplication application;
	/**
	 * Holds the matched categories. getList hands out this same object, so changes a caller makes
	 * to it show in the grid until the next rebuild.
	 */
	private ArrayList<ResponseDataCategory> list= new ArrayList<ResponseDataCategory>();
	public FavoriteMenuLeft(Context context) {
		super(context);
		application = (MainApplication) context.getApplicationContext();
		// With no response data yet, the list stays empty and the grid shows nothing.
		if(application.getResponseData()!=null){
			ArrayList<ResponseDataCategory> categories=application.getResponseData().getCategory();
			ArrayList<String> favoriteCodes=application.dbHelper.getListFavorite();
			// Example: favourite codes ["b","a"] against categories with codes a, b and c give
			// [category b, category a]. The break keeps the first category per code. A code with
			// no match is skipped, and a code stored twice adds its category twice.
			for (int i = 0; i < favoriteCodes.size(); i++) {
				for (int j = 0; j < categories.size(); j++) {
					if(categories.get(j).getCode_news_paper().equals(favoriteCodes.get(i))){
						list.add(categories.get(j));
						break;
					}
				}
			}
		}
	}
	
public ArrayList<ResponseDataCategory> getList() {
	return list;
}
	@Override
	public void notifyDataSetChanged() {
		// When response data is null, the list is not cleared, so the previous favourites stay on
		// screen while the change is still announced.
		if(application.getResponseData()!=null){
			list.clear();
			ArrayList<ResponseDataCategory> categories=application.getResponseData().getCategory();
			ArrayList<String> favoriteCodes=application.dbHelper.getListFavorite();
			for (int i = 0; i < favoriteCodes.size(); i++) {
				for (int j = 0; j < categories.size(); j++) {
					if(categories.get(j).getCode_news_paper().equals(favoriteCodes.get(i))){
						list.add(categories.get(j));
						break;
					}
				}
			}
		}
		super.notifyDataSetChanged();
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
		@BindView(R.id.slider_menu_left_grid_item_iv)
		ImageView iv;
		@BindView(R.id.slider_menu_left_grid_item_tv)
		TextView tv;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder as a tag. A new row is inflated without a
		// parent and gets a holder bound to it.
		if (v != null)
			holder = (ViewHolder) v.getTag();
		else {
			v = LayoutInflater.from(context).inflate(
					R.layout.slider_menu_left_grid_item, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		}
		holder.tv.setTypeface(baseApplication.getBaseTypeface().getRegular());
		final ResponseDataCategory daoCategory = list.get(position);
		holder.tv.setText(daoCategory.getName());
		// An icon value without "http" is taken as a file name under the assets folder "logo/",
		// and the stream is closed by try-with-resources. If reading it fails, the error is logged
		// and the image is cleared, so a recycled row shows no stale logo. Other values are loaded
		// by Picasso.
		if (!daoCategory.getIcon().contains("http")) {
			try (InputStream ims = context.getAssets().open("logo/"+daoCategory.getIcon())) {
				Drawable d = Drawable.createFromStream(ims, null);
				holder.iv.setImageDrawable(d);
			} catch (Exception e) {
				Log.e("error set logo: "+daoCategory.getIcon()+" "+e.getMessage());
				holder.iv.setImageBitmap(null);
			}
			
		} else {
			if(daoCategory.getIcon().equals("")){
				holder.iv.setImageBitmap(null);
			}else{
				Picasso.with(context).load(daoCategory.getIcon()).into(holder.iv);
			}
		}
		
		return v;
	}

}
