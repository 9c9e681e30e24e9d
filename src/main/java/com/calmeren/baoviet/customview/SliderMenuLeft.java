/*
 * Builds a left-side slide-out menu from the slider_menu_left layout and routes taps on its rows,
 * style tiles, favorite table and theme switch either to a single host callback or, for two rows,
 * straight to new activities. initView inflates and binds the layout once per construction; it
 * sets fonts, attaches every listener and highlights the stored list style. The host must register
 * through setOnActionFromSliderMenuLeftToHomeScreen, which also refreshes the child tables and
 * switch and shows or hides a group of rows. refreshStyle and notifyData re-sync the view with
 * shared preferences and the application's theme state after changes made elsewhere.
 */
package com.calmeren.baoviet.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.activity.Weather;
import com.calmeren.baoviet.activity.WebViewActionbar;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class SliderMenuLeft extends RelativeLayout {
    @BindView(R.id.slider_menu_left_setting_rlHistory_tv)
    TextView tvHistory;
    @BindView(R.id.slider_menu_left_setting_tvSave)
    TextView tvSave;
    @BindView(R.id.slider_menu_left_setting_rlSave)
    RelativeLayout rlSave;
    @BindView(R.id.slider_menu_left_setting_rlHistory)
    RelativeLayout rlHistory;

    @BindView(R.id.slider_menu_left_setting_rlFavorite)
    RelativeLayout rlFavorite;
    @BindView(R.id.slider_menu_left_setting_tvFavorite)
    TextView tvFavorite;

    @BindView(R.id.slider_menu_left_setting_rlWeather)
    RelativeLayout rlWeather;
    @BindView(R.id.slider_menu_left_setting_tvWeather)
    TextView tvWeather;
    @BindView(R.id.slider_menu_left_setting_rlXoSo)
    RelativeLayout rlXoSo;
    @BindView(R.id.slider_menu_left_setting_tvXoSo)
    TextView tvXoSo;
    @BindView(R.id.slider_menu_left_setting_rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.slider_menu_left_setting_tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.slider_menu_left_setting_rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.slider_menu_left_setting_tvHelp)
    TextView tvHelp;
    @BindView(R.id.slider_menu_left_setting_rlInvite)
    RelativeLayout rlInvite;
    @BindView(R.id.slider_menu_left_setting_tvInvite)
    TextView tvInvite;
    @BindView(R.id.slider_menu_left_setting_rlSetting)
    RelativeLayout rlSetting;
    @BindView(R.id.slider_menu_left_setting_tvSetting)
    TextView tvSetting;
    @BindView(R.id.slider_menu_left_setting_rlOther)
    RelativeLayout rlOther;
    @BindView(R.id.slider_menu_left_setting_tvOther)
    TextView tvOther;

    @BindView(R.id.moreApps_table)
    MoreAppsTable moreAppsTable;
    @BindView(R.id.slider_menu_left_setting_rlWeather_favoriteTable)
    FavoriteTable favoriteTable;

    @BindView(R.id.swLightDark)
    SwitchCompat swLightDark;


    /**
     * Application singleton obtained from the context; supplies the typeface, the shared
     * preferences and editor, and the response object holding the theme and status flags.
     */
    private MainApplication application;

    public SliderMenuLeft(Context context) {
        super(context);
        initView();
    }

    public SliderMenuLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SliderMenuLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @BindView(R.id.rlStyle0)
    RelativeLayout rlStyle0;
    @BindView(R.id.rlStyle1)
    RelativeLayout rlStyle1;
    @BindView(R.id.rlStyle2)
    RelativeLayout rlStyle2;

    /**
     * Called by all three constructors, so every instance is fully wired before any caller can
     * reach it. Each text row uses the same touch pattern: highlight on press, restore white on
     * release or cancel, and act only on release.
     */
    private void initView() {
        application = (MainApplication) getContext().getApplicationContext();
        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // addView then gives it this RelativeLayout's default parameters.
        View view = inflate(getContext(), R.layout.slider_menu_left, null);
        this.addView(view);

        // The title is looked up directly because it has no bound field; it only needs its
        // typeface set.
        TextView tvTitle = (TextView) view.findViewById(R.id.slider_menu_left_setting_tvTitle);
        tvTitle.setTypeface(application.getBaseTypeface().getRegular());

        // Binding must happen before the tv and rl fields below are used, since they stay null
        // until ButterKnife fills them from the inflated view.
        ButterKnife.bind(this, view);
        tvSave.setTypeface(application.getBaseTypeface().getRegular());
        tvFavorite.setTypeface(application.getBaseTypeface().getRegular());
        tvWeather.setTypeface(application.getBaseTypeface().getRegular());
        tvXoSo.setTypeface(application.getBaseTypeface().getRegular());
        tvFeedback.setTypeface(application.getBaseTypeface().getRegular());
        tvHelp.setTypeface(application.getBaseTypeface().getRegular());
        tvInvite.setTypeface(application.getBaseTypeface().getRegular());
        tvSetting.setTypeface(application.getBaseTypeface().getRegular());
        tvOther.setTypeface(application.getBaseTypeface().getRegular());
        tvHistory.setTypeface(application.getBaseTypeface().getRegular());
        // Returning true on ACTION_DOWN claims the gesture, so this listener also receives the
        // later UP or CANCEL. The row's text stays highlighted until one of those arrives.
        rlSave.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvSave.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickSave();
                    }
                    // Consuming UP means the row's own click handling never runs; the callback
                    // here is the only action, and nothing happens if no listener is registered
                    // yet.
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvSave.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // CANCEL only resets the color and returns false, so a cancelled gesture never
                    // triggers the action.
                    tvSave.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlFavorite.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvFavorite.setTextColor(Color.WHITE);
                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickFavorite();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvFavorite.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvFavorite.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlWeather.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvWeather.setTextColor(Color.WHITE);
                    // Unlike most rows, this one opens an activity itself instead of notifying the
                    // host. The cast requires this view to be created with an Activity context;
                    // any other context would throw ClassCastException. Request code 100 is shared
                    // with the other directly launched screen.
                    Intent it = new Intent(getContext(), Weather.class);
                    ((Activity) getContext()).startActivityForResult(it, 100);
                    ((Activity) getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvWeather.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvWeather.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlXoSo.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvXoSo.setTextColor(Color.WHITE);

                    Intent it = new Intent(getContext(), WebViewActionbar.class);
                    // The target activity receives a fixed title string under the "title" extra,
                    // and the same request code and transition as the weather screen.
                    it.putExtra("title", "Kết Quả Xổ Số");
                    ((Activity) getContext()).startActivityForResult(it, 100);
                    ((Activity) getContext()).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvXoSo.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvXoSo.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlFeedback.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvFeedback.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickFeedback();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvFeedback.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvFeedback.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlHelp.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvHelp.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickHelp();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvHelp.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvHelp.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        // The help row still gets a listener but is hidden at once, so its callback cannot fire
        // unless visibility is restored elsewhere.
        rlHelp.setVisibility(View.GONE);
        rlInvite.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvInvite.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickInvite();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvInvite.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvInvite.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        // The setting row is hidden and never given a listener, so even if it were shown, tapping
        // it would notify no one.
        rlSetting.setVisibility(View.GONE);
        rlOther.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvOther.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickOther();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvOther.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvOther.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        rlHistory.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    tvHistory.setTextColor(Color.WHITE);

                    if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                        mOnActionFromSliderMenuLeftToHomeScreen.onClickHistory();
                    }
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tvHistory.setTextColor(Color.parseColor("#4169E1"));
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    tvHistory.setTextColor(Color.WHITE);
                }
                return false;
            }
        });
        // The stored style index picks which tile gets the translucent dark background. A value
        // outside 0 to 2 highlights none, and the others keep whatever background the layout gave
        // them.
        switch (application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST)) {
            case 0:
                rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                break;
            case 1:
                rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                break;
            case 2:
                rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                break;
        }
        // The three tile handlers update the highlight locally and pass the index to the host.
        // They do not write the preference, so refreshStyle only shows a new choice once something
        // else has stored it.
        rlStyle0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                    mOnActionFromSliderMenuLeftToHomeScreen.onClickSelectStyle(0);
                }
            }
        });
        rlStyle1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                    mOnActionFromSliderMenuLeftToHomeScreen.onClickSelectStyle(1);
                }
            }
        });
        rlStyle2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                    mOnActionFromSliderMenuLeftToHomeScreen.onClickSelectStyle(2);
                }
            }
        });
        // Taps on an entry in the favorite table are passed on as the overloaded onClickFavorite
        // with that entry's code; without a host listener they are only logged.
        favoriteTable.setOnActionFromFavoriteTable(new FavoriteTable.onActionFromFavoriteTable() {
            @Override
            public void onClickFavorite(String code_paper) {
                if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                    mOnActionFromSliderMenuLeftToHomeScreen.onClickFavorite(code_paper);
                }
                Log.v("onClick line slider menu left: " + code_paper);
            }
        });
        // The switch is set before its listener is attached, so this first sync does not write
        // preferences or notify the host. Checked means isLightOrDark is false.
        swLightDark.setChecked(!application.getDaoResponse().getTheme().isLightOrDark());
        swLightDark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch state is inverted before storing: checking it (b true) stores false,
                // and unchecking it stores true. The same value is then written to the preference.
                application.getDaoResponse().getTheme().setLightOrDark(!b);
                application.editor.putBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, application.getDaoResponse().getTheme().isLightOrDark());
                // commit writes synchronously, so the preference already holds the new theme when
                // the host's onClickChangeLighDark runs.
                application.editor.commit();

                if (mOnActionFromSliderMenuLeftToHomeScreen != null) {
                    mOnActionFromSliderMenuLeftToHomeScreen.onClickChangeLighDark();
                }
            }
        });
    }

    /**
     * Re-reads the stored style index and sets all three tiles explicitly, clearing stale
     * highlights; for example, a stored 1 makes tile 1 dark and tiles 0 and 2 transparent. An
     * out-of-range value leaves all tiles unchanged.
     */
    public void refreshStyle() {
        switch (application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST)) {
            case 0:
                rlStyle0.setBackgroundColor(Color.parseColor("#33000000"));
                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 1:
                rlStyle1.setBackgroundColor(Color.parseColor("#33000000"));
                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                rlStyle2.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                rlStyle2.setBackgroundColor(Color.parseColor("#33000000"));
                rlStyle1.setBackgroundColor(Color.TRANSPARENT);
                rlStyle0.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * Refreshes both child tables and re-syncs the switch from the theme state. Because the switch
     * listener is already attached, a state that differs from the switch fires it, which rewrites
     * the preference and notifies the host.
     */
    public void notifyData() {
        favoriteTable.notifyData();
        moreAppsTable.notifyData();
        swLightDark.setChecked(!application.getDaoResponse().getTheme().isLightOrDark());
    }

    /**
     * Stores the listener, which may be null, then refreshes and applies visibility. Because
     * notifyData runs after the assignment, a switch change it causes already reaches this new
     * listener.
     */
    public void setOnActionFromSliderMenuLeftToHomeScreen(onActionFromSliderMenuLeftToHomeScreen listener) {
        this.mOnActionFromSliderMenuLeftToHomeScreen = listener;

        notifyData();
        // Only when the response exists is visibility touched. A status of 1 hides these seven
        // views; any other value shows them. Rows not listed here keep their current visibility.
        if (application.getDaoResponse() != null) {
            if (application.getDaoResponse().getRev_status() == 1) {
                rlFavorite.setVisibility(View.GONE);
                favoriteTable.setVisibility(View.GONE);
                moreAppsTable.setVisibility(View.GONE);
                rlInvite.setVisibility(View.GONE);
                rlOther.setVisibility(View.GONE);
                rlWeather.setVisibility(View.GONE);
                rlXoSo.setVisibility(View.GONE);
            } else {
                rlFavorite.setVisibility(View.VISIBLE);
                favoriteTable.setVisibility(View.VISIBLE);
                moreAppsTable.setVisibility(View.VISIBLE);
                rlInvite.setVisibility(View.VISIBLE);
                rlOther.setVisibility(View.VISIBLE);
                rlWeather.setVisibility(View.VISIBLE);
                rlXoSo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Single host listener, null until registered. Every call site checks for null, so taps before
     * registration change colors only.
     */
    private onActionFromSliderMenuLeftToHomeScreen mOnActionFromSliderMenuLeftToHomeScreen;

    /**
     * Host-side callbacks. Each one is fired from the matching row's release, a style tile, the
     * favorite table or the theme switch, and always after this view has updated its own
     * appearance.
     */
    public interface onActionFromSliderMenuLeftToHomeScreen {
        void onClickFavorite();

        /**
         * Overload fired by the favorite table with the tapped entry's code, while the no-argument
         * form comes from the favorite row.
         */
        void onClickFavorite(String code_paper);

        void onClickInvite();

        void onClickFeedback();

        void onClickHelp();

        void onClickOther();

        void onClickSave();

        void onClickHistory();

        void onClickSelectStyle(int style);

        void onClickChangeLighDark();
    }
}
