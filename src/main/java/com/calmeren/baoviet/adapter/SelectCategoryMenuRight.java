/*
 * Feeds an expandable list in which each group is a category heading and each child row packs up
 * to three of that group's entries side by side. getChildrenCount turns a group's entry count into
 * a row count, and getChildView maps row r to entries 3r, 3r+1 and 3r+2, hiding the slots past the
 * end. In favorite mode each slot shows a checkbox whose state comes from the code list loaded at
 * construction, and clicking it updates both that list and the database. Otherwise, tapping a slot
 * passes the entry's id to the listener set through setOnActionFromAdapterSelectCategoryEx.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.ResponseDataGroup;
import com.calmeren.baoviet.dao.ResponseDataGroupChild;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.io.InputStream;
import java.util.ArrayList;

public class SelectCategoryMenuRight extends BaseExpandableListAdapter {
    private MainApplication application;
    private Context context;
    /**
     * Receives entry ids when slots are tapped. It is set after construction and read only inside
     * the tap handlers of non-favorite slots.
     */
    private onActionFromAdapterSelectCategoryEx mOnActionFromAdapterSelectCategoryEx;
    /**
     * Fixed in the constructor, it decides for every child slot whether the slot shows a favorite
     * checkbox or acts as a tappable link.
     */
    boolean isFavorite = false;
    /**
     * The constructor stores the caller's list reference itself, so the adapter reads that same
     * list rather than a copy.
     */
    private ArrayList<ResponseDataGroup> category_group = new ArrayList<>();
    /**
     * Newspaper codes currently marked as favorite. The list is loaded from the database only in
     * favorite mode and afterwards changed only by impleOnClick.
     */
    private ArrayList<String> listFavorite = new ArrayList<>();

    /**
     * The application context must be a MainApplication or the cast throws. The favorite codes are
     * read from its dbHelper once here.
     */
    public SelectCategoryMenuRight(Context context, boolean isFavorite, ArrayList<ResponseDataGroup> category_group) {
        this.context = context;
        application = (MainApplication) context.getApplicationContext();
        this.isFavorite = isFavorite;
        if (isFavorite)
            listFavorite = application.dbHelper.getListFavorite(true);
        this.category_group = category_group;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as tag, and only a fresh inflation creates
        // one. Every view below must therefore be reset on each call, because it may still show
        // another row's values.
        final ViewHolderItem holder;
        if (convertView != null) {
            holder = (ViewHolderItem) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_category_row_item_menu_right, null);
            holder = new ViewHolderItem(convertView);
            convertView.setTag(holder);
        }
        // each child row shows up to three items of the group
        final int position1 = childPosition * 3;
        // Example: childPosition 2 reads entries 6, 7 and 8. The first slot is fetched without a
        // size check because getChildrenCount only counts rows that start inside the list, so
        // entry 3r always exists.
        final ResponseDataGroupChild responseDataGroupChild1 = category_group.get(groupPosition).getChild().get(position1);
        final int position2 = position1 + 1;
        final int position3 = position2 + 1;
        holder.tv1.setTypeface(application.getBaseTypeface().getRegular());
        holder.tv1.setText(responseDataGroupChild1.getName());
        // In favorite mode the box is ticked only if the entry's newspaper code equals one in
        // listFavorite. A fresh listener is attached on every bind so that it refers to this row's
        // entry rather than a recycled one.
        if (isFavorite) {


            holder.cb1.setVisibility(View.VISIBLE);
            boolean temp_checked = false;
            for (String temp_code_paper : listFavorite) {
                if (temp_code_paper.equals(responseDataGroupChild1.getCode_news_paper())) {
                    temp_checked = true;
                    break;
                }
            }
            holder.cb1.setChecked(temp_checked);
            holder.cb1.setOnClickListener(new impleOnClick(responseDataGroupChild1));
        } else {
            holder.cb1.setVisibility(View.GONE);
        }
        // An icon without "http" is treated as a file name under the assets logo folder. If
        // opening or decoding it throws, the error is logged and the app icon is shown; icons
        // containing "http" are loaded by Picasso instead.
        if (!responseDataGroupChild1.getIcon().contains("http")) {
            try (InputStream ims = context.getAssets().open("logo/" + responseDataGroupChild1.getIcon())) {
                Drawable d = Drawable.createFromStream(ims, null);
                holder.iv1.setImageDrawable(d);
            } catch (Exception ex) {
                Log.e("error set logo: " + responseDataGroupChild1.getIcon() + " " + ex.getMessage());
                holder.iv1.setImageResource(R.drawable.icon);
            }
        } else {
            if (responseDataGroupChild1.getIcon().equals(""))
                holder.iv1.setImageResource(R.drawable.icon);
            else
                Picasso.with(context).load(responseDataGroupChild1.getIcon()).into(holder.iv1);
        }
        // Only non-favorite slots get a tap handler. At click time it looks the entry up again in
        // category_group using the captured positions.
        if (!isFavorite) {
            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("groupPosition: " + groupPosition + " childPosition: " + position1);
                    String cat_id = category_group.get(groupPosition).getChild().get(position1).getId();
                    mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                }
            });
        }
        // Slot two is filled only when the group has more than position2 entries. Example: with 7
        // entries, row 2 has position2 = 7, so slots two and three are both hidden.
        if (category_group.get(groupPosition).getChild().size() > position2) {
            holder.iv2.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            final ResponseDataGroupChild responseDataGroupChild2 = category_group.get(groupPosition).getChild().get(position2);
            if (isFavorite) {


                holder.cb2.setVisibility(View.VISIBLE);
                boolean temp_checked = false;
                for (String temp_code_paper : listFavorite) {
                    if (temp_code_paper.equals(responseDataGroupChild2.getCode_news_paper())) {
                        temp_checked = true;
                        break;
                    }
                }
                holder.cb2.setChecked(temp_checked);
                holder.cb2.setOnClickListener(new impleOnClick(responseDataGroupChild2));
            } else {
                holder.cb2.setVisibility(View.GONE);
            }
            holder.tv2.setTypeface(application.getBaseTypeface().getRegular());
            holder.tv2.setText(responseDataGroupChild2.getName());
            if (!responseDataGroupChild2.getIcon().contains("http")) {
                try (InputStream ims = context.getAssets().open("logo/" + responseDataGroupChild2.getIcon())) {
                    Drawable d = Drawable.createFromStream(ims, null);
                    holder.iv2.setImageDrawable(d);
                } catch (Exception ex) {
                    Log.e("error set logo: " + responseDataGroupChild2.getIcon() + " " + ex.getMessage());
                    holder.iv2.setImageResource(R.drawable.icon);
                }
            } else {
                if (responseDataGroupChild2.getIcon().equals(""))
                    holder.iv2.setImageResource(R.drawable.icon);
                else
                    Picasso.with(context).load(responseDataGroupChild2.getIcon()).into(holder.iv2);
            }
            if (!isFavorite) {
                holder.rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("groupPosition: " + groupPosition + " childPosition: " + position2);
                        String cat_id = category_group.get(groupPosition).getChild().get(position2).getId();
                        mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                    }
                });
            }
        } else {
            holder.iv2.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
            holder.cb2.setVisibility(View.GONE);
            // The hidden slot gets a no-op click listener so the recycled row does not keep the
            // tap handler of an earlier entry.
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // The third slot repeats the steps of slot two for entry position3.
        if (category_group.get(groupPosition).getChild().size() > position3) {
            holder.iv3.setVisibility(View.VISIBLE);
            holder.tv3.setVisibility(View.VISIBLE);
            final ResponseDataGroupChild responseDataGroupChild3 = category_group.get(groupPosition).getChild().get(position3);
            if (isFavorite) {


                holder.cb3.setVisibility(View.VISIBLE);
                boolean temp_checked = false;
                for (String temp_code_paper : listFavorite) {
                    if (temp_code_paper.equals(responseDataGroupChild3.getCode_news_paper())) {
                        temp_checked = true;
                        break;
                    }
                }
                holder.cb3.setChecked(temp_checked);
                holder.cb3.setOnClickListener(new impleOnClick(responseDataGroupChild3));
            } else {
                holder.cb3.setVisibility(View.GONE);
            }
            if (!responseDataGroupChild3.getIcon().contains("http")) {
                try (InputStream ims = context.getAssets().open("logo/" + responseDataGroupChild3.getIcon())) {
                    Drawable d = Drawable.createFromStream(ims, null);
                    holder.iv3.setImageDrawable(d);
                } catch (Exception ex) {
                    Log.e("error set logo: " + responseDataGroupChild3.getIcon() + " " + ex.getMessage());
                    holder.iv3.setImageResource(R.drawable.icon);
                }
            } else {
                if (responseDataGroupChild3.getIcon().equals(""))
                    holder.iv3.setImageResource(R.drawable.icon);
                else
                    Picasso.with(context).load(responseDataGroupChild3.getIcon()).into(holder.iv3);
            }
            holder.tv3.setTypeface(application.getBaseTypeface().getRegular());
            holder.tv3.setText(responseDataGroupChild3.getName());
            if (!isFavorite) {
                holder.rl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("groupPosition: " + groupPosition + " childPosition: " + position3);
                        String cat_id = category_group.get(groupPosition).getChild().get(position3).getId();
                        mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                    }
                });
            }
        } else {
            holder.iv3.setVisibility(View.GONE);
            holder.tv3.setVisibility(View.GONE);
            holder.cb3.setVisibility(View.GONE);
            // This no-op listener replaces any handler the recycled row carried for its third
            // slot.
            holder.rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ceiling division by three. For example, 7 entries give 7/3 = 2 full rows plus one row
        // for the remainder, making 3 rows; 6 entries give exactly 2, and an empty group gives 0.
        int rows = category_group.get(groupPosition).getChild().size() / 3;
        if (category_group.get(groupPosition).getChild().size() % 3 != 0)
            rows++;
        return rows;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return category_group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView != null) {
            holder = (ViewHolderGroup) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_category_row_group_menu_right, null);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        }
        // The holder is reused the same way as for child rows, and the title uses the bold
        // typeface from MainApplication.
        holder.tvTitle.setTypeface(((MainApplication) context.getApplicationContext()).getBaseTypeface().getBold());
        holder.tvTitle.setText(category_group.get(groupPosition).getName());
        // The rotation is set in both branches so a recycled header never keeps another group's
        // expanded state: 270 degrees when expanded, 90 when collapsed.
        if (isExpanded) {
            holder.iv.setRotation(270);
        } else {
            holder.iv.setRotation(90);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are all 0, so stable ids are not claimed.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by each slot's own layout or checkbox listener, so whole child rows are
        // not selectable.
        return false;
    }

    /**
     * Must be called before a non-favorite slot is tapped, since the tap handlers call the
     * listener directly.
     */
    public void setOnActionFromAdapterSelectCategoryEx(onActionFromAdapterSelectCategoryEx listener) {
        this.mOnActionFromAdapterSelectCategoryEx = listener;
    }

    /**
     * Callback for a tapped slot in non-favorite mode; cat_id is the getId() value of the tapped
     * entry.
     */
    public interface onActionFromAdapterSelectCategoryEx {
        void onClickItem(String cat_id);
    }

    /**
     * Holds a group row's title and indicator image; ButterKnife fills the annotated fields when
     * the constructor calls bind.
     */
    static class ViewHolderGroup {
        @BindView(R.id.activity_select_category_screen_row_group_tvTitle)
        TextView tvTitle;
        @BindView(R.id.activity_select_category_screen_row_group_iv)
        ImageView iv;

        public ViewHolderGroup(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Caches the three slots of a child row. The suffixes 1, 2 and 3 match offsets 0, 1 and 2 from
     * childPosition * 3.
     */
    static class ViewHolderItem {
        @BindView(R.id.activity_select_category_screen_row_item_rl1)
        RelativeLayout rl1;
        @BindView(R.id.activity_select_category_screen_row_item_rl2)
        RelativeLayout rl2;
        @BindView(R.id.activity_select_category_screen_row_item_rl3)
        RelativeLayout rl3;
        @BindView(R.id.activity_select_category_screen_row_item_iv1)
        ImageView iv1;
        @BindView(R.id.activity_select_category_screen_row_item_iv2)
        ImageView iv2;
        @BindView(R.id.activity_select_category_screen_row_item_iv3)
        ImageView iv3;
        @BindView(R.id.activity_select_category_screen_row_item_tv1)
        TextView tv1;
        @BindView(R.id.activity_select_category_screen_row_item_tv2)
        TextView tv2;
        @BindView(R.id.activity_select_category_screen_row_item_tv3)
        TextView tv3;
        @BindView(R.id.activity_select_category_screen_row_item_cb1)
        CheckBox cb1;
        @BindView(R.id.activity_select_category_screen_row_item_cb2)
        CheckBox cb2;
        @BindView(R.id.activity_select_category_screen_row_item_cb3)
        CheckBox cb3;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Checkbox listener bound to one entry, created anew for each bind of a favorite slot.
     */
    class impleOnClick implements View.OnClickListener {
        ResponseDataGroupChild responseDataGroupChild;

        impleOnClick(ResponseDataGroupChild responseDataGroupChild) {
            this.responseDataGroupChild = responseDataGroupChild;
        }

        @Override
        public void onClick(View v) {
            // The cast means this listener is only for checkboxes. isChecked already reflects the
            // toggle made by the click, so a box that becomes ticked adds the code and writes
            // status 1, and an unticked box removes one matching code and writes status 0.
            if (((CheckBox) v).isChecked()) {
                listFavorite.add(responseDataGroupChild.getCode_news_paper());
                application.dbHelper.changeStatusFavorite(responseDataGroupChild.getCode_news_paper(), 1);
            } else {
                listFavorite.remove(responseDataGroupChild.getCode_news_paper());
                application.dbHelper.changeStatusFavorite(responseDataGroupChild.getCode_news_paper(), 0);
            }
        }

    }
}
