/*
 * Shows the saved reading history in a list, opens a tapped item in the Detail activity, and
 * offers a button that clears all history after a confirmation dialog. The list's adapter is
 * created here and shared by two handlers: the item-click handler reads the adapter's current
 * list, and the delete handler tells it the data changed. Views are bound in onCreate before
 * initView wires the listeners and loads the banner ad.
 */
package com.calmeren.baoviet.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.ads.Banner;
import com.calmeren.baoviet.adapter.ViewPagerSaveTin;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class History extends BaseActivity {
    @BindView(R.id.activity_save_screen_adview)
    Banner banner;
    @BindView(R.id.activity_save_screen_actionbar)
    BaseActionbar actionbar;
    @BindView(R.id.lv_history)
    ListView lv;
    @BindView(R.id.btDelete)
    Button btDelete;
    private MainApplication application;
    /**
     * Backs the list view; click positions index into its getList().
     */
    private ViewPagerSaveTin adapterViewPagerSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        application = (MainApplication) getApplication();
        initView();
    }

    private void initView() {
        actionbar.setOnActionFromActionbar(new BaseActionbar.onActionFromActionbar() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onSearch(String value) {
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void onClickRightSecond() {

            }
        });

        adapterViewPagerSave = new ViewPagerSaveTin(this, false);
        lv.setAdapter(adapterViewPagerSave);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ArrayList<DAONew> list = adapterViewPagerSave.getList();
                // Positions at or beyond the list size are ignored, so position 5 in a 5-item list
                // opens nothing.
                if (position < list.size()) {
                    Intent it = new Intent(History.this, Detail.class);
                    // The item is tagged with the saved-news function name before it goes into the
                    // intent. Detail therefore receives it with that tag, along with its color and
                    // a fromHistory flag.
                    list.get(position).setFunctionName(Constant.functionNameSave);
                    it.putExtra("daoNew", list.get(position));
                    it.putExtra("color", list.get(position).getColor());
                    it.putExtra("fromHistory", true);
                    // A fresh RequestBao is stored on the application before Detail starts,
                    // replacing whatever request object was held there.
                    application.setDaoRequestBao(new RequestBao());
                    startActivity(it);
                }
            }
        });

        btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alertDialog = dialogConfirm();
                // The animation style is set on the dialog window's attributes before show(), so
                // the opening transition uses it.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                alertDialog.show();
            }
        });

        banner.loadAds();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private AlertDialog dialogConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(History.this);
        builder.setTitle("Xóa lịch sử");
        builder.setMessage("Bạn có chắc chắn muốn xóa TOÀN BỘ lịch sử đọc tin?");
        builder.setCancelable(true);
        // Only the negative button's handler deletes. The positive one just dismisses, and
        // setCancelable(true) also lets back or an outside tap close the dialog.
        builder.setPositiveButton(
                "Hủy Bỏ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(
                "Đồng ý",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // History rows are deleted through the application's database helper.
                        // notifyDataSetChanged then makes the list redraw from the adapter.
                        application.dbHelper.deleteAllHistory();
                        adapterViewPagerSave.notifyDataSetChanged();
                    }
                });

        return builder.create();
    }

}
