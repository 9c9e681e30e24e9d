/*
 * Lists downloaded videos from the application's database helper, reusing the saved-news row
 * layout. The list is read again from the database in the constructor and on each
 * notifyDataSetChanged, so notifying is how rows get refreshed. A tap on a row's bottom panel
 * removes that video from disk and from the database, then redraws the list.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerSaveVideo extends BaseAdapter {
    private ArrayList<DAOVideo> list = new ArrayList<DAOVideo>();
    private MainApplication application;

    public ViewPagerSaveVideo(Context context) {
        super(context);
        application = (MainApplication) context.getApplicationContext();
        list = application.dbHelper.getListSaveVideo();
    }

    @Override
    public void notifyDataSetChanged() {
        list = application.dbHelper.getListSaveVideo();
        super.notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter is drawing from. That list is replaced on each reload, not
     * edited in place.
     */
    public ArrayList<DAOVideo> getList() {
        return list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Uses the saved-news row layout. The ViewHolder binds the same ids except the swipe
            // layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_listview_save_row_savetin, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final DAOVideo daoVideo = list.get(position);
        holder.tvDelete.setTypeface(baseApplication.getBaseTypeface().getRegular());
        // The listener captures position and this row's video. It is set again on every bind, so a
        // recycled row acts on its current item.
        holder.llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove the downloaded file, then its database entry
                File file = new File(list.get(position).getPath());
                file.delete();
                application.dbHelper.deleteSaveVideo(daoVideo);
                // Reloading after the delete shrinks the list, so the removed row disappears on
                // redraw.
                list = application.dbHelper.getListSaveVideo();
                notifyDataSetChanged();
            }
        });
        holder.tvTitle.setTypeface(baseApplication.getBaseTypeface().getRegular());
        holder.tvDes.setTypeface(baseApplication.getBaseTypeface().getItalic());
        holder.tvTitle.setText(daoVideo.getVod_title());
        // Videos show no description. Clearing the text stops a recycled row from keeping old
        // text.
        holder.tvDes.setText("");
        // As with saved news, an empty image URL clears the recycled row's image and any load
        // still pending for it.
        if (!daoVideo.getVod_image().equals("")) {
            Picasso.with(context).load(daoVideo.getVod_image()).into(holder.iv);
        } else {
            Picasso.with(context).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * Holds the row's five views, which ButterKnife fills when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.bottom_wrapper) LinearLayout llBottom;
        @BindView(R.id.fragment_listview_save_row_savetin_tvDelete) TextView tvDelete;
        @BindView(R.id.fragment_listview_save_row_savetin_iv) ImageView iv;
        @BindView(R.id.fragment_listview_save_row_savetin_tvTitle) TextView tvTitle;
        @BindView(R.id.fragment_listview_save_row_savetin_tvDes) TextView tvDes;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
