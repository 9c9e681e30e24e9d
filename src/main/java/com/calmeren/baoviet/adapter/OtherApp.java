/*
 * List adapter that shows the more_apps entries from the application's BaseConfig, one row per
 * entry, each with an icon, a title and a get button. getView reuses rows through a ViewHolder
 * kept in the view's tag and loads the icon with Picasso. It also attaches a listener that opens
 * the entry's store URL with an ACTION_VIEW intent. getCount, getView and getUrl all read the same
 * list on every call, so a position means the same entry in each of them.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseAdapter;
import com.alnolor.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class OtherApp extends BaseAdapter {
    private BaseConfig baseConfig;

    public OtherApp(Context context) {
        super(context);
        // Keeps the config reference taken at construction; each later call reads its more_apps
        // list through it.
        this.baseConfig = baseApplication.getBaseConfig();
    }

    @Override
    public int getCount() {
        return this.baseConfig.getMore_apps().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified only by position; getUrl returns the entry's store URL instead of an
        // item.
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
            // A recycled row already carries the holder that was stored when it was inflated, so
            // no view lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // With a null parent, the layout_* attributes of the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_otherapps_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        BaseConfig.more_apps app = baseConfig.getMore_apps().get(position);
        holder.tv.setTypeface(baseApplication.getBaseTypeface().getRegular());
        holder.tvGet.setTypeface(baseApplication.getBaseTypeface().getRegular());
        // An empty icon string skips loading and clears the recycled row's image and any load
        // still pending for it.
        if (!app.getIcon().equals("")) {
            Picasso.with(context).load(app.getIcon()).into(holder.iv);
        } else {
            Picasso.with(context).cancelRequest(holder.iv);
            holder.iv.setImageDrawable(null);
        }
        holder.tv.setText(app.getTitle());

        // A new listener is set on every bind, replacing the old one, so a recycled row opens the
        // URL of its current entry.
        holder.tvGet.setOnClickListener(new impleOnClick(app.getUrl_store()));
        return convertView;
    }

    public String getUrl(int position) {
        return this.baseConfig.getMore_apps().get(position).getUrl_store();
    }

    static class ViewHolder {
        @BindView(R.id.activity_otherapp_screen_row_iv)
        ImageView iv;
        @BindView(R.id.activity_otherapp_screen_row_tv)
        TextView tv;
        @BindView(R.id.activity_otherapp_screen_row_tvGet)
        TextView tvGet;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    class impleOnClick implements View.OnClickListener {
        String url = "";
        impleOnClick(String url) {
            this.url = url;
        }
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        }
    }
}
