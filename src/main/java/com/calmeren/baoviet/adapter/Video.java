/*
 * Shows a list of videos, one row per DAOVideo, with a thumbnail, the time since its last update,
 * its title and its view count. getView reuses rows through a ButterKnife-bound holder and fills
 * every field on each call, so recycled rows never keep older data. The context and
 * baseApplication it uses are inherited from BaseAdapter.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.Calendar;

public class Video extends BaseAdapter {
    /**
     * Never null: a null constructor argument leaves this empty list in place, so getCount returns
     * 0.
     */
    private ArrayList<DAOVideo> list = new ArrayList<>();

    public Video(Context context, ArrayList<DAOVideo> list) {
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

    @Override
    public View getView(final int position, View view, ViewGroup group) {
        final ViewHolder holder;
        // A recycled view carries its holder as tag; a new one is inflated without a parent and
        // tagged here.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.activity_video_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tvTime.setTypeface(baseApplication.getBaseTypeface().getRegular());
        holder.tvTitle.setTypeface(baseApplication.getBaseTypeface().getRegular());
        holder.tvCount.setTypeface(baseApplication.getBaseTypeface().getRegular());
        final DAOVideo daoVideo = list.get(position);
        // An empty image URL skips loading, so Picasso is never given an empty path; the recycled
        // row's picture and any load still pending for it are cleared instead.
        if (!daoVideo.getVod_image().equals(""))
            Picasso.with(context).load(daoVideo.getVod_image()).into(holder.iv);
        else {
            Picasso.with(context).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        // elapsed time since the video's update timestamp, in seconds
        try {
            // A non-numeric timestamp throws in parseLong, and the time text is then cleared.
            long current_time = Calendar.getInstance().getTimeInMillis();
            // Example: if now is 1,000,000 ms and vod_update is 940,000, the time is 60 seconds.
            // vod_update is read as milliseconds, and the result is narrowed to int before
            // formatting.
            long time = (current_time - Long.parseLong(daoVideo.getVod_update())) / 1000;
            // The formatted span is wrapped in spaces and followed by a fixed suffix.
            holder.tvTime.setText(" " + BaseUtils.convertTimeStoString((int) time)+" trước ");
        } catch (Exception ex) {
            holder.tvTime.setText("");
        }
        holder.tvTitle.setText(daoVideo.getVod_title());
        // The view count is followed by a label read from the string resources.
        holder.tvCount.setText(daoVideo.getVod_view()+" "+context.getResources().getString(R.string.fragment_video_view));
        return view;
    }


    /**
     * Holds the four row views; ButterKnife fills the annotated fields when the constructor calls
     * bind.
     */
    static class ViewHolder {
        @BindView(R.id.activity_video_screen_item_iv)
        ImageView iv;
        @BindView(R.id.activity_video_screen_item_tvTime)
        TextView tvTime;
        @BindView(R.id.activity_video_screen_item_tvTitle)
        TextView tvTitle;
        @BindView(R.id.activity_video_screen_item_tvCount)
        TextView tvCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
