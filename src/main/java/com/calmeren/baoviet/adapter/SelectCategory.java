/*
 * Feeds an expandable list in which each group is a category heading and each child row packs up
 * to four of that group's entries side by side. getGroupCount and getChildrenCount size the list
 * from category_group. getGroupView draws the heading with a rotated arrow, and getChildView fills
 * the four cells of one row and blanks the unused ones. In favourite mode each cell carries a
 * check box whose state comes from listFavorite and whose clicks, through impleOnClick, update
 * both that list and the database. Otherwise a tap on a cell passes the entry's id to the listener
 * set through setOnActionFromAdapterSelectCategoryEx.
 */
package com.calmeren.baoviet.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Rows are recycled by the list, so getChildView resets every cell's visibility, background and
 * listener on each call instead of relying on the state a reused view last held.
 */
public class SelectCategory extends BaseExpandableListAdapter {
    private Context context;
    private MainApplication application;
    /**
     * Groups to display, each with its flat child list. The constructor replaces this empty
     * default with the caller's list, which is kept by reference, not copied.
     */
    private ArrayList<ResponseDataGroup> category_group = new ArrayList<>();
    private onActionFromAdapterSelectCategoryEx mOnActionFromAdapterSelectCategoryEx;
    /**
     * Fixed at construction. It decides whether cells show check boxes or react to taps, and
     * whether favourites are loaded at all.
     */
    boolean isFavorite = false;
    /**
     * Codes of newspapers marked favourite, matched against getCode_news_paper of each entry to
     * tick its check box. It stays empty outside favourite mode because the constructor loads it
     * only when isFavorite is true.
     */
    private ArrayList<String> listFavorite = new ArrayList<>();
    /**
     * The context must belong to an app whose application object is a MainApplication, since the
     * cast here fails otherwise; its dbHelper and typefaces are used throughout.
     */
    public SelectCategory(Context context, boolean isFavorite, ArrayList<ResponseDataGroup> category_group) {
        this.context = context;
        this.application = (MainApplication) context.getApplicationContext();
        this.isFavorite = isFavorite;
        if (isFavorite) listFavorite = application.dbHelper.getListFavorite(true);
        this.category_group = category_group;
    }

    /**
     * Callback for a tap on a non-favourite cell; it receives the id of the tapped entry, not its
     * position.
     */
    public interface onActionFromAdapterSelectCategoryEx {
        void onClickItem(String id);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Builds one row of four cells. Child row n covers entries 4n to 4n+3 of the group's flat
     * list. The first cell is filled unconditionally, so getChildrenCount must never report a row
     * beyond the list, and each further cell is filled only when the list is long enough. Example:
     * with 10 entries, row 2 shows entries 8 and 9 and hides cells three and four.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem holder;
        // A recycled row already carries its holder in the tag set below, so the view lookups are
        // done once per inflated row.
        if (convertView != null) {
            holder = (ViewHolderItem) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_category_row_item, null);
            holder = new ViewHolderItem(convertView);
            convertView.setTag(holder);
        }
        // each child row shows up to four items of the group
        final int position_1 = (childPosition * 4);
        final ResponseDataGroupChild responseDataGroupChild1 = category_group.get(groupPosition).getChild().get(position_1);
        final int position_2 = position_1 + 1;
        final int position_3 = position_2 + 1;
        final int position_4 = position_3 + 1;
        // Even and odd rows swap the two background colours, so neighbouring cells differ both
        // across a row and down the list.
        if (childPosition % 2 == 0) {
            holder.rl1.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.rl2.setBackgroundColor(Color.parseColor("#FAF9FB"));
            holder.rl3.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.rl4.setBackgroundColor(Color.parseColor("#FAF9FB"));
        } else {
            holder.rl1.setBackgroundColor(Color.parseColor("#FAF9FB"));
            holder.rl2.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.rl3.setBackgroundColor(Color.parseColor("#FAF9FB"));
            holder.rl4.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        holder.tv1.setTypeface(application.getBaseTypeface().getRegular());
        holder.tv1.setText(responseDataGroupChild1.getName());
        // A linear scan of listFavorite decides the tick. The listener is set again on each bind
        // so that it refers to the entry now shown in this reused cell.
        if (isFavorite) {
            holder.cb1.setVisibility(View.VISIBLE);
            boolean temp_checked = false;
            for (String temp_code_paper: listFavorite) {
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
        // An icon string without "http" is taken as a file name under the assets logo folder. An
        // unreadable or missing asset is logged and leaves the image empty rather than showing the
        // previous entry's logo. Any other icon string is loaded from the network by Picasso into
        // the image view.
        if (!responseDataGroupChild1.getIcon().contains("http")) {
            try (InputStream ims = context.getAssets().open("logo/" + responseDataGroupChild1.getIcon())) {
                Drawable d = Drawable.createFromStream(ims, null);
                holder.iv1.setImageDrawable(d);
            } catch (Exception ex) {
                Log.e("error set logo: " + responseDataGroupChild1.getIcon() + " " + ex.getMessage());
                holder.iv1.setImageBitmap(null);
            }
        } else {
            if (responseDataGroupChild1.getIcon().equals("")) {
                holder.iv1.setImageBitmap(null);
            } else {
                Picasso.with(context).load(responseDataGroupChild1.getIcon()).into(holder.iv1);
            }
        }
        // In non-favourite mode the whole cell takes the tap. The click looks the entry up again
        // by its group and flat position and passes its id to the listener, which must have been
        // set beforehand.
        if (!isFavorite) {
            holder.rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("groupPosition: " + groupPosition + " childPosition: " + position_1);
                    String cat_id = category_group.get(groupPosition).getChild().get(position_1).getId();
                    mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                }
            });
        }
        // The second cell exists only when the group has more than position_2 entries. For
        // example, with 5 entries, row 1 has position_2 = 5, so cells two to four stay hidden.
        if (category_group.get(groupPosition).getChild().size() > position_2) {
            holder.iv2.setVisibility(View.VISIBLE);
            holder.tv2.setVisibility(View.VISIBLE);
            final ResponseDataGroupChild responseDataGroupChild2 = category_group.get(groupPosition).getChild().get(position_2);
            if (isFavorite) {
                holder.cb2.setVisibility(View.VISIBLE);
                boolean temp_checked = false;
                for (String temp_code_paper: listFavorite) {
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
                    holder.iv2.setImageBitmap(null);
                }
            } else {
                if (responseDataGroupChild2.getIcon().equals("")) {
                    holder.iv2.setImageBitmap(null);
                } else {
                    Picasso.with(context).load(responseDataGroupChild2.getIcon()).into(holder.iv2);
                }
            }
            if (!isFavorite) {
                holder.rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("groupPosition: " + groupPosition + " childPosition: " + position_2);
                        String cat_id = category_group.get(groupPosition).getChild().get(position_2).getId();
                        mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                    }
                });
            }
        } else {
            // An empty cell hides its content, turns white and gets a do-nothing listener. This
            // replaces whatever listener the reused view held, so a tap on the blank cell does
            // nothing.
            holder.iv2.setVisibility(View.GONE);
            holder.tv2.setVisibility(View.GONE);
            holder.cb2.setVisibility(View.GONE);
            holder.rl2.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Same steps as the second cell, applied to the third slot, position_1 + 2.
        if (category_group.get(groupPosition).getChild().size() > position_3) {
            holder.iv3.setVisibility(View.VISIBLE);
            holder.tv3.setVisibility(View.VISIBLE);
            final ResponseDataGroupChild responseDataGroupChild3 = category_group.get(groupPosition).getChild().get(position_3);
            if (isFavorite) {
                holder.cb3.setVisibility(View.VISIBLE);
                boolean temp_checked = false;
                for (String temp_code_paper: listFavorite) {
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
                    holder.iv3.setImageBitmap(null);
                }
            } else {
                if (responseDataGroupChild3.getIcon().equals("")) {
                    holder.iv3.setImageBitmap(null);
                } else {
                    Picasso.with(context).load(responseDataGroupChild3.getIcon()).into(holder.iv3);
                }
            }
            holder.tv3.setTypeface(application.getBaseTypeface().getRegular());
            holder.tv3.setText(responseDataGroupChild3.getName());
            if (!isFavorite) {
                holder.rl3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("groupPosition: " + groupPosition + " childPosition: " + position_3);
                        String cat_id = category_group.get(groupPosition).getChild().get(position_3).getId();
                        mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                    }
                });
            }
        } else {
            holder.iv3.setVisibility(View.GONE);
            holder.tv3.setVisibility(View.GONE);
            holder.cb3.setVisibility(View.GONE);
            holder.rl3.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rl3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Fourth slot, position_1 + 3; it is the last entry a row can hold, matching the divisor
        // of four in getChildrenCount.
        if (category_group.get(groupPosition).getChild().size() > position_4) {
            holder.iv4.setVisibility(View.VISIBLE);
            holder.tv4.setVisibility(View.VISIBLE);
            final ResponseDataGroupChild responseDataGroupChild4 = category_group.get(groupPosition).getChild().get(position_4);
            if (isFavorite) {
                holder.cb4.setVisibility(View.VISIBLE);
                boolean temp_checked = false;
                for (String temp_code_paper: listFavorite) {
                    if (temp_code_paper.equals(responseDataGroupChild4.getCode_news_paper())) {
                        temp_checked = true;
                        break;
                    }
                }
                holder.cb4.setChecked(temp_checked);
                holder.cb4.setOnClickListener(new impleOnClick(responseDataGroupChild4));
            } else {
                holder.cb4.setVisibility(View.GONE);
            }
            if (!responseDataGroupChild4.getIcon().contains("http")) {
                try (InputStream ims = context.getAssets().open("logo/" + responseDataGroupChild4.getIcon())) {
                    Drawable d = Drawable.createFromStream(ims, null);
                    holder.iv4.setImageDrawable(d);
                } catch (Exception ex) {
                    Log.e("error set logo: " + responseDataGroupChild4.getIcon() + " " + ex.getMessage());
                    holder.iv4.setImageBitmap(null);
                }
            } else {
                if (responseDataGroupChild4.getIcon().equals("")) {
                    holder.iv4.setImageBitmap(null);
                } else {
                    Picasso.with(context).load(responseDataGroupChild4.getIcon()).into(holder.iv4);
                }
            }
            holder.tv4.setTypeface(application.getBaseTypeface().getRegular());
            holder.tv4.setText(responseDataGroupChild4.getName());
            if (!isFavorite) {
                holder.rl4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("groupPosition: " + groupPosition + " childPosition: " + position_4);
                        String cat_id = category_group.get(groupPosition).getChild().get(position_4).getId();
                        mOnActionFromAdapterSelectCategoryEx.onClickItem(cat_id);
                    }
                });
            }
        } else {
            holder.iv4.setVisibility(View.GONE);
            holder.tv4.setVisibility(View.GONE);
            holder.cb4.setVisibility(View.GONE);
            holder.rl4.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.rl4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return convertView;
    }

    /**
     * Check box handler for favourite mode, one per bound cell, holding the entry that cell showed
     * at bind time. The box has already toggled when onClick runs, so isChecked gives the new
     * state.
     */
    class impleOnClick implements View.OnClickListener {
        ResponseDataGroupChild responseDataGroupChild;

        impleOnClick(ResponseDataGroupChild responseDataGroupChild) {
            this.responseDataGroupChild = responseDataGroupChild;
        }

        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            // The in-memory list and the database are updated together. The list keeps ticks right
            // when rows are rebound, and the database is what the next adapter's constructor reads
            // back, with 1 marking a favourite and 0 clearing it.
            if (checkBox.isChecked()) {
                listFavorite.add(responseDataGroupChild.getCode_news_paper());
                application.dbHelper.changeStatusFavorite(responseDataGroupChild.getCode_news_paper(), 1);
            } else {
                // remove(Object) drops only the first matching code; a code absent from the list
                // leaves the list unchanged.
                listFavorite.remove(responseDataGroupChild.getCode_news_paper());
                application.dbHelper.changeStatusFavorite(responseDataGroupChild.getCode_news_paper(), 0);
            }
        }
    }

    /**
     * Rounds up so a partial row of fewer than four entries is still shown. For example, 10
     * entries give 10 / 4 = 2 full rows plus 1, so 3 rows; 8 entries give exactly 2; an empty
     * group gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int rows = category_group.get(groupPosition).getChild().size() / 4;
        if ((category_group.get(groupPosition).getChild().size()) % 4 != 0) rows = rows + 1;
        return rows;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * One group per element of category_group, in list order.
     */
    @Override
    public int getGroupCount() {
        return category_group.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Draws a group heading in the bold typeface. The arrow image is turned to 270 degrees when
     * the group is open and to 90 when it is closed. The rotation is set on every call because the
     * row view may be reused from a group in the other state.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView != null) {
            holder = (ViewHolderGroup) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_select_category_row_group, null);
            holder = new ViewHolderGroup(convertView);
            convertView.setTag(holder);
        }
        holder.tvTitle.setTypeface(application.getBaseTypeface().getBold());
        holder.tvTitle.setText(category_group.get(groupPosition).getName());
        if (isExpanded) {
            holder.iv.setRotation(270.0f);
        } else {
            holder.iv.setRotation(90.0f);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false keeps the list from treating child rows as selectable; taps are handled by
     * the listeners each cell gets in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the four cells of a child row, each with a container, an image, a label and a check
     * box; the digit in each name is the cell's slot in the row.
     */
    static class ViewHolderItem {
        @BindView(R.id.activity_select_category_screen_row_item_rl1)
        RelativeLayout rl1;
        @BindView(R.id.activity_select_category_screen_row_item_rl2)
        RelativeLayout rl2;
        @BindView(R.id.activity_select_category_screen_row_item_rl3)
        RelativeLayout rl3;
        @BindView(R.id.activity_select_category_screen_row_item_rl4)
        RelativeLayout rl4;
        @BindView(R.id.activity_select_category_screen_row_item_iv1)
        ImageView iv1;
        @BindView(R.id.activity_select_category_screen_row_item_iv2)
        ImageView iv2;
        @BindView(R.id.activity_select_category_screen_row_item_iv3)
        ImageView iv3;
        @BindView(R.id.activity_select_category_screen_row_item_iv4)
        ImageView iv4;
        @BindView(R.id.activity_select_category_screen_row_item_tv1)
        TextView tv1;
        @BindView(R.id.activity_select_category_screen_row_item_tv2)
        TextView tv2;
        @BindView(R.id.activity_select_category_screen_row_item_tv3)
        TextView tv3;
        @BindView(R.id.activity_select_category_screen_row_item_tv4)
        TextView tv4;
        @BindView(R.id.activity_select_category_screen_row_item_cb1)
        CheckBox cb1;
        @BindView(R.id.activity_select_category_screen_row_item_cb2)
        CheckBox cb2;
        @BindView(R.id.activity_select_category_screen_row_item_cb3)
        CheckBox cb3;
        @BindView(R.id.activity_select_category_screen_row_item_cb4)
        CheckBox cb4;

        /**
         * Binding runs once when the row is inflated; the holder then stays attached as the row
         * view's tag.
         */
        public ViewHolderItem(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the heading label and arrow image of a group row.
     */
    static class ViewHolderGroup {
        @BindView(R.id.activity_select_category_screen_row_group_tvTitle)
        TextView tvTitle;
        @BindView(R.id.activity_select_category_screen_row_group_iv)
        ImageView iv;

        public ViewHolderGroup(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Must be called before any tap in non-favourite mode, since the cell handlers call this
     * listener directly; a later call replaces the earlier listener.
     */
    public void setOnActionFromAdapterSelectCategoryEx(SelectCategory.onActionFromAdapterSelectCategoryEx listener) {
        this.mOnActionFromAdapterSelectCategoryEx = listener;
    }
}
