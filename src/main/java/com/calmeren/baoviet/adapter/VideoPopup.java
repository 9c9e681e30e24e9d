/*
 * Shows a list of video tabs as rows, each with an icon and the tab's name. A row is inflated only
 * once and then reused through a ViewHolder kept in the view's tag. Each call to getView restyles
 * and refills the reused row. Icons come either from files bundled in assets or from the network
 * through Picasso.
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
import com.calmeren.baoviet.dao.ResponseDataVideoChild;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.ArrayList;

public class VideoPopup extends BaseAdapter {
    private ArrayList<ResponseDataVideoChild> list = new ArrayList<>();

    public VideoPopup(Context context, ArrayList<ResponseDataVideoChild> data) {
        super(context);
        // A null list keeps the empty default, so getCount returns 0 instead of failing.
        if (data != null) {
            this.list = data;
        }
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
        // A recycled row already holds its ViewHolder in its tag. A new row gets a holder built
        // and attached, so later binds skip the view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_video_popup_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tv.setTypeface(baseApplication.getBaseTypeface().getRegular());
        ResponseDataVideoChild tab = list.get(position);
        // Icons without an http URL are bundled in assets/logo
        if (!tab.getIcon().contains("http")) {
            // try-with-resources closes the asset stream once it has been decoded. A missing asset
            // is only logged, and the row keeps whatever image it had before.
            try (InputStream ims = context.getAssets().open("logo/" + tab.getIcon())) {
                Drawable d = Drawable.createFromStream(ims, null);
                holder.iv.setImageDrawable(d);
            } catch (Exception err) {
                Log.e("error set logo: " + tab.getIcon() + " " + err.getMessage());
            }
        } else if (!tab.equals("")) {
            Picasso.with(context).load(tab.getIcon()).into(holder.iv);
        }
        // The spaces on both sides pad the name inside its text view.
        holder.tv.setText(" " + tab.getName_tab() + " ");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.fragment_video_popup_item_iv)
        ImageView iv;
        @BindView(R.id.fragment_video_popup_item_tv)
        TextView tv;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
