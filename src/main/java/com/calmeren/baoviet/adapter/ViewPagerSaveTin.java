/*
 * Lists either saved news items or the reading history, chosen once at construction, as swipeable
 * rows that each hide a delete panel. The data always comes from the application's database
 * helper. The list is reloaded in the constructor and on every notifyDataSetChanged, so callers
 * refresh rows by notifying rather than by editing the list. Delete mode, toggled by changeDelete,
 * opens every row's swipe layout to show its delete panel. Tapping that panel removes the item
 * from the matching table.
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

import com.daimajia.swipe.SwipeLayout;
import com.alnolor.base.BaseAdapter;
import com.alnolor.base.utils.BaseUtils;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewPagerSaveTin extends BaseAdapter {
    private ArrayList<DAONew> list = new ArrayList<DAONew>();
    /**
     * Selects the saved-news table or the history table for every reload and every delete.
     */
    private boolean isSave = true;
    private boolean isDeleting = false;
    private MainApplication application;

    public ViewPagerSaveTin(Context context, boolean isSavePage) {
        super(context);
        application = (MainApplication) context.getApplicationContext();
        isSave = isSavePage;
        if(isSavePage){
            list = application.dbHelper.getListSaveTin();
        }else{
            list = application.dbHelper.getListHistory();
        }
    }

    /**
     * Flips delete mode and redraws, so getView opens or closes every visible row.
     */
    public void changeDelete() {
        isDeleting = !isDeleting;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading here keeps the list in step with the database whenever anyone notifies,
        // including the delete listener below.
        if(isSave){
            list = application.dbHelper.getListSaveTin();
        }else{
            list = application.dbHelper.getListHistory();
        }
        super.notifyDataSetChanged();
    }

    public ArrayList<DAONew> getList() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_listview_save_row_savetin, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final DAONew daoNew = list.get(position);
        holder.tvDelete.setTypeface(baseApplication.getBaseTypeface().getRegular());
        // A new listener is set each time the row is bound and captures this row's item. A
        // recycled row therefore never deletes the item it showed before.
        holder.llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSave){
                    application.dbHelper.deleteSaveTin(daoNew);
                    list = application.dbHelper.getListSaveTin();
                }else{
                    application.dbHelper.deleteHistory(daoNew);
                    list = application.dbHelper.getListHistory();
                }
                notifyDataSetChanged();
            }
        });
        holder.tvTitle.setTypeface(baseApplication.getBaseTypeface().getRegular());
        holder.tvDes.setTypeface(baseApplication.getBaseTypeface().getItalic());
        holder.tvTitle.setText(daoNew.getTitle());
        // A missing or unparseable date leaves the publisher name alone as the description.
        try{
            // Elapsed seconds since publication, shifted by the item's timezone in hours
            long cu_time = Calendar.getInstance().getTimeInMillis() + daoNew.getTimezone()*60*60*1000;
            // Dates are stored in seconds. For example, an item dated 3600 seconds before the
            // shifted current time gives time = 3600, which is passed on as an int count of
            // seconds.
            long time = (cu_time-Long.parseLong(daoNew.getDate())*1000)/1000;
            String time_string = BaseUtils.convertTimeStoString((int)(time))+" trước";
            holder.tvDes.setText(daoNew.getPublisherName() + " - " +time_string);
        }catch (Exception e){
            holder.tvDes.setText(daoNew.getPublisherName());
        }
        // An empty thumbnail clears the recycled row's image and any load still pending for it.
        if (!daoNew.getThumbnail().equals("")) {
            Picasso.with(context).load(daoNew.getThumbnail()).into(holder.iv);
        } else {
            Picasso.with(context).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        // Rows are recycled, so each bind must set the swipe state explicitly to match the current
        // mode.
        if(isDeleting){
            holder.swItem.open();
        }else{
            holder.swItem.close();
        }
        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife through the generated binding class in this
     * package.
     */
    static class ViewHolder {
        @BindView(R.id.slItem) SwipeLayout swItem;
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
