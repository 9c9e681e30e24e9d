/*
 * Builds a reusable top bar from an inflated layout: an optional left button, a title that can
 * give way to a search field, a right button shown as an icon or as text, and an optional second
 * right button. Constructors read the XML attributes into fields first and only then call
 * initView, which uses those fields to decide what to show and which click listeners to attach.
 * Clicks and search text go to one listener set through setOnActionFromActionbar. Each handler
 * checks that listener when the event happens, so it may be set after construction. setShowLeft
 * and setShowRight change visibility and listeners later.
 */
package com.calmeren.baoviet.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class BaseActionbar extends RelativeLayout {
    /**
     * Used only to fetch the shared regular typeface; it is assigned in initView.
     */
    private MainApplication application;
    @BindView(R.id.base_actionbar_rlLeft)
    RelativeLayout rlLeft;
    @BindView(R.id.base_actionbar_rlRight)
    RelativeLayout rlRight;
    @BindView(R.id.base_actionbar_rlLeft_iv)
    ImageView ivLeft;
    @BindView(R.id.base_actionbar_rlRight_iv)
    ImageView ivRight;
    @BindView(R.id.base_actionbar_title_tv)
    public TextView tvTitle;
    @BindView(R.id.base_actionbar_rlRight_tv)
    TextView tvRight;
    @BindView(R.id.base_actionbar_title_etSearch)
    EditText et;
    @BindView(R.id.base_actionbar_rlRight_second_iv)
    ImageView ivRightSecond;
    @BindView(R.id.base_actionbar_rlRight_second)
    RelativeLayout rlRightSecond;
    /**
     * May stay null; every place that forwards an event checks it, so events are dropped until a
     * listener is set.
     */
    private onActionFromActionbar mOnActionFromActionbar;

    private Drawable srcLeft;
    private Drawable srcRight;

    /**
     * These defaults apply when an attribute is absent or when the one-argument constructor runs;
     * initView reads them all, so they must be final before it is called.
     */
    private boolean isShowLeft = false, isShowRight = false, rightIsText = false;
    private String title = "", textRight = "";
    private boolean isSearch = false;
    /**
     * When true, initView shows the second right icon and wires its click; no setter changes this
     * later.
     */
    boolean isHome = false;

    public interface onActionFromActionbar {
        void onClickLeft();

        void onClickRight();

        void onSearch(String text);

        void onClickRightSecond();
    }

    public BaseActionbar(Context context) {
        super(context);
        // Without attributes every flag stays false, so only an empty title and the search-field
        // listeners are set up.
        initView();
    }

    public BaseActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // No default style is given, so values come only from the XML tag and any style it
            // names.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseActionbar);
            setAttributes(a);
        }
        initView();
    }

    public BaseActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // defStyleAttr lets a theme attribute supply values the tag leaves out.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseActionbar, defStyleAttr, 0);
            setAttributes(a);
        }
        initView();
    }

    /**
     * A missing attribute keeps the field's default.
     */
    private void setAttributes(TypedArray a) {
        if (a.hasValue(R.styleable.BaseActionbar_ab3_show_left)) {
            isShowLeft = a.getBoolean(R.styleable.BaseActionbar_ab3_show_left, false);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab4_show_right)) {
            isShowRight = a.getBoolean(R.styleable.BaseActionbar_ab4_show_right, false);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab2_src_left)) {
            srcLeft = a.getDrawable(R.styleable.BaseActionbar_ab2_src_left);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab1_src_right)) {
            srcRight = a.getDrawable(R.styleable.BaseActionbar_ab1_src_right);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab0_title)) {
            title = a.getString(R.styleable.BaseActionbar_ab0_title);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab5_right_is_text)) {
            rightIsText = a.getBoolean(R.styleable.BaseActionbar_ab5_right_is_text, false);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab6_text_right)) {
            textRight = a.getString(R.styleable.BaseActionbar_ab6_text_right);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab7_is_search)) {
            isSearch = a.getBoolean(R.styleable.BaseActionbar_ab7_is_search, false);
        }
        if (a.hasValue(R.styleable.BaseActionbar_ab8_is_home)) {
            isHome = a.getBoolean(R.styleable.BaseActionbar_ab8_is_home, false);
        }
    }

    private void initView() {
        // The view is inflated with no parent and then added, so the width and height set on the
        // layout's root are not applied; addView gives it this RelativeLayout's default layout
        // parameters instead.
        View v = inflate(getContext(), R.layout.base_actionbar, null);
        addView(v);
        // Assigns the @BindView fields from v. Every later line here and every public method
        // relies on these fields being non-null.
        ButterKnife.bind(this, v);

        // Throws ClassCastException if the application class is not MainApplication.
        application = (MainApplication) getContext().getApplicationContext();
        tvTitle.setTypeface(application.getBaseTypeface().getRegular());
        tvRight.setTypeface(application.getBaseTypeface().getRegular());

        // When the left side is off, no listener is attached here at all; setShowLeft can add one
        // later.
        if (isShowLeft) {
            rlLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionFromActionbar != null) {
                        mOnActionFromActionbar.onClickLeft();
                    }
                }
            });
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageDrawable(srcLeft);
        }
        if (isShowRight) {
            rlRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In search mode the right button toggles the search field instead of calling
                    // onClickRight.
                    if (isSearch) {
                        // On the first tap the title is hidden and the field is shown, focused,
                        // and given a forced soft keyboard. A tap while the field is on screen
                        // closes it through hiddenetSearch.
                        if (!et.isShown()) {
                            tvTitle.setVisibility(View.GONE);
                            et.setVisibility(View.VISIBLE);
                            et.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        } else {
                            hiddenetSearch();
                        }
                    } else {
                        if (mOnActionFromActionbar != null) {
                            mOnActionFromActionbar.onClickRight();
                        }
                    }
                }
            });
            // Only one of the text or the icon is made visible, chosen by rightIsText.
            if (rightIsText) {
                tvRight.setVisibility(VISIBLE);
                tvRight.setText(textRight);
            } else {
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageDrawable(srcRight);
            }
        }
        // The title is an empty string when ab0_title was not set.
        tvTitle.setText(title);

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; other actions return false, so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hiddenetSearch();
                    handled = true;
                }
                return handled;
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires after every change, including deletions and text set from code. Each
                // time the host gets the whole current query, lowercased with the default locale:
                // typing "Tin" sends "t", then "ti", then "tin".
                if (mOnActionFromActionbar != null) {
                    mOnActionFromActionbar.onSearch(et.getText().toString().toLowerCase());
                }
            }
        });

        if (isHome) {
            ivRightSecond.setVisibility(VISIBLE);
            rlRightSecond.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionFromActionbar != null) {
                        mOnActionFromActionbar.onClickRightSecond();
                    }
                }
            });
        }
    }

    /**
     * Replaces the left listener on each call. Hiding installs an empty listener instead of
     * removing one, so the area still takes clicks but does nothing.
     */
    public void setShowLeft(boolean b) {
        isShowLeft = b;
        if (isShowLeft) {
            rlLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionFromActionbar != null) {
                        mOnActionFromActionbar.onClickLeft();
                    }
                }
            });
            ivLeft.setVisibility(VISIBLE);
            ivLeft.setImageDrawable(srcLeft);
        } else {
            ivLeft.setVisibility(GONE);
            rlLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public void setShowRight(boolean b) {
        isShowRight = b;
        if (b) {
            // Unlike the listener from initView, this one always calls onClickRight and never
            // toggles the search field, even when isSearch is true.
            rlRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnActionFromActionbar != null) {
                        mOnActionFromActionbar.onClickRight();
                    }
                }
            });
            if (rightIsText) {
                tvRight.setVisibility(VISIBLE);
                tvRight.setText(textRight);
            } else {
                ivRight.setVisibility(VISIBLE);
                ivRight.setImageDrawable(srcRight);
            }
        } else {
            rlRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Only the view matching rightIsText is hidden; the other keeps whatever visibility it
            // had.
            if (rightIsText) {
                tvRight.setVisibility(GONE);
            } else {
                ivRight.setVisibility(GONE);
            }
        }
    }

    /**
     * The second argument is only written to the log; only the title text changes.
     */
    public void setTitle(String s, String code_new_paper) {
        Log.v("title: " + s + " icon: " + code_new_paper);
        tvTitle.setText(s);
    }

    /**
     * Restores the title and hides the keyboard but leaves the typed text in the field. Any
     * exception is logged and swallowed, so callers need no handling.
     */
    public void hiddenetSearch() {
        try {
            if (et.isShown()) {
                et.setVisibility(View.GONE);
            }
            tvTitle.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("error hident etSearch: " + e.getMessage());
        }
    }

    /**
     * Passing null stops all forwarding, because every handler null-checks this field.
     */
    public void setOnActionFromActionbar(onActionFromActionbar l) {
        mOnActionFromActionbar = l;
    }
}
