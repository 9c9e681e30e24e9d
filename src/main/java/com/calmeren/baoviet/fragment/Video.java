/*
 * Shows a paged, pull-to-refresh list of videos for one group of video sources, fetched by running
 * script functions through the application object and, when a script asks for it, an HTTP call.
 * newInstance packs the sources as JSON arguments, onCreate unpacks them, and onCreateView
 * inflates and wires the views once, then reuses them on later calls. startLoad runs the first
 * load once per fragment. Refresh, scrolling to the bottom and picking a source in the popup each
 * start further LoadData tasks. Each task ends with videos, with a failure, or by chaining another
 * task with the script's follow-up function, and every task shares the one requestVideo state.
 */
package com.calmeren.baoviet.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.nineoldandroids.view.ViewHelper;
import com.calmeren.baoviet.activity.Home;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.adapter.FragmentVideo;
import com.calmeren.baoviet.adapter.VideoPopup;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.customview.SlidingTabLayout;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.baoviet.dao.RequestVideo;
import com.calmeren.baoviet.dao.ResponseDataVideoChild;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video extends Fragment {
    @BindView(R.id.fragment_listview_rl)
    RelativeLayout rl;


    @BindView(R.id.fragment_listview_swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.fragment_listview_loading_custom)
    LoadingView mLoadingCustom;
    @BindView(R.id.fragment_listview_tvError)
    TextView mTextViewError;
    @BindView(R.id.fragment_listview_new_lv)
    ListView mListView;
    @BindView(R.id.fragment_listview_rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.fragment_listview_btTop)
    Button btBackToTop;

    /**
     * Adapter over listVideo; onPostExecute changes listVideo and then notifies this adapter.
     */
    private FragmentVideo fragmentVideo;
    private MainApplication application;

    private Button btMenu;
    /**
     * Backing list of the adapter; cleared on fresh loads and handed to the application before the
     * player screen opens.
     */
    private ArrayList<DAOVideo> listVideo = new ArrayList<DAOVideo>();
    /**
     * Starts true, so scrolling cannot start a load-more before the first page arrives; only a
     * result of 1 sets it false, and refresh or a popup pick set it true again before loading.
     */
    private boolean isLoading = true;
    /**
     * Inflated content kept across onCreateView calls, so binding and listener setup happen once
     * per fragment instance.
     */
    private View view;
    /**
     * Video sources decoded from the arguments; list.get(0) gives the refresh colour, and position
     * picks the source that startLoad uses.
     */
    private ArrayList<ResponseDataVideoChild> list;
    /**
     * Wrapper returned from onCreateView; a new one is made on each call, and the kept view is
     * moved into it.
     */
    private FrameLayout frame;

    /**
     * List style read from preferences; 0 adds a header row that shifts tap positions by one and
     * lets the list move the host's action bar.
     */
    int style = 0;
    /**
     * Cleared by startLoad after the first load, so later calls only reapply the theme.
     */
    public boolean isFirst = true;

    /**
     * Serialises the sources to JSON under "content"; onCreate reads them back with a TypeToken
     * for the generic list type.
     */
    public static Video newInstance(ArrayList<ResponseDataVideoChild> list) {

        Bundle args = new Bundle();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        args.putString("content", json);

        Video fragment = new Video();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson, preferences, the script runner and the HTTP client are all reached through this
        // application object.
        application = (MainApplication) getActivity().getApplication();

        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds ResponseDataVideoChild items rather than maps.
        Type listType = new TypeToken<ArrayList<ResponseDataVideoChild>>() {
        }.getType();
        list = application.gson.fromJson(getArguments().getString("content"), listType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The indicator's image is cleared by onPostExecute when a load finishes.
        mLoadingCustom.setLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detach the kept view from the previous wrapper first; a view can have only one parent,
        // so addView would throw otherwise.
        if (frame != null) {
            frame.removeAllViews();
            frame = null;
        }
        frame = new FrameLayout(getActivity());
        // Binding and initview run only on the first call, so listeners and the header row are not
        // added twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview_new, container, false);
            ButterKnife.bind(this, view);
            initview();
        }
        frame.addView(view);
        return frame;
    }

    void initview() {
        mTextViewError.setTypeface(application.getBaseTypeface().getRegular());
        // Needs a non-empty source list: the spinner colour comes from the first source's colour
        // string.
        mSwipeRefresh.setColorSchemeColors(Color.parseColor(list.get(0).getColor()));

        mSwipeRefresh.setRefreshing(false);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefresh.setRefreshing(true);
                mTextViewError.setVisibility(View.GONE);

                // Refresh restarts at page 1 with the current function, and LoadData(false)
                // replaces the list instead of appending.
                requestVideo.setPage(1);
                isLoading = true;
                new LoadData(false).execute(requestVideo.getFunction());
            }
        });

        mListView.setVisibility(View.VISIBLE);

        style = application.pref.getInt(Constant.PREF_KEY_STYLE_LIST, Constant.DEFAULT_STYLE_LIST);
        if (style == 0) {
            // Moves the refresh spinner's start and end offsets down by dimension resources, to
            // match the header row added below.
            mSwipeRefresh.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset),
                    getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_lv, null);
            mListView.addHeaderView(headerView);
            mListView.setHeaderDividersEnabled(false);
        }
        fragmentVideo = new FragmentVideo(getActivity(), listVideo);

        mListView.setAdapter(fragmentVideo);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the header at position 0, tapping it does nothing and other positions step
                // back one; for example, position 3 opens listVideo index 2.
                if (style == 0) {
                    if (position == 0) {
                        return;
                    } else {
                        position--;
                    }
                }
                // Positions past the loaded data are ignored.
                if (position < listVideo.size()) {
                    Intent it = new Intent(getActivity(), com.calmeren.baoviet.activity.Video.class);
                    it.putExtra("position", position);
                    // The player screen gets the list through the application; only the index and
                    // the offline flag travel as extras.
                    application.setListVideo(listVideo);
                    it.putExtra("isOffline", false);
                    startActivity(it);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        btBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setSelection(0);
            }

        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Previous first visible row and its top offset, kept between callbacks to tell the
            // scroll direction.
            private int oldTop;
            private int oldFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstchild = mListView.getChildAt(0);
                int tempTop = 0;
                if (firstchild == null) {
                    tempTop = 0;
                } else {
                    tempTop = firstchild.getTop();
                }
                // With the same first row, a larger top means the content moved down, for example
                // from -20 to -10, which shows the back-to-top button, while a smaller top hides
                // it; a smaller row index shows it and a larger one hides it.
                if (firstVisibleItem == oldFirstVisibleItem) {
                    if (tempTop > oldTop) {
                        btBackToTop.setVisibility(View.VISIBLE);
                    } else if (tempTop < oldTop) {
                        btBackToTop.setVisibility(View.GONE);
                    }
                } else if (firstVisibleItem < oldFirstVisibleItem) {
                    btBackToTop.setVisibility(View.VISIBLE);
                } else {
                    btBackToTop.setVisibility(View.GONE);
                }
                oldTop = tempTop;
                oldFirstVisibleItem = firstVisibleItem;

                // Loads more once the last visible position reaches the last item, for example 19
                // of 20; isLoading is set first, so later scroll callbacks do not start a second
                // task.
                if (view.getLastVisiblePosition() >= totalItemCount - 1 && !isLoading) {
                    isLoading = true;
                    mSwipeRefresh.setRefreshing(true);
                    mTextViewError.setVisibility(View.GONE);
                    int p = requestVideo.getPage() + 1;
                    requestVideo.setPage(p);
                    new LoadData(true).execute(requestVideo.getFunction());
                }

                if (style == 0) {
                    // Only while the host pager shows page 1 does this list move the shared action
                    // bar and tab strip.
                    if (((Home) getActivity()).viewPager.getCurrentItem() == 1) {
                        // head is 50 dp in pixels. Away from the first row, the bar goes to
                        // -2*head and the tabs to -head, hiding both. On the first row they follow
                        // its top; for example, a top of -30 puts the bar at -30 and the tabs at
                        // head-30.
                        int head = BaseUtils.genpx(getActivity(), 50);

                        BaseActionbar actionbar = ((Home) getActivity()).actionbar;
                        SlidingTabLayout slidingTabLayout = ((Home) getActivity()).slidingTabLayout;
                        if (firstVisibleItem != 0) {
                            ViewHelper.setY(actionbar, 0 - head * 2);
                            ViewHelper.setY(slidingTabLayout, 0 - head * 2 + head);
                        } else {
                            View v = mListView.getChildAt(0);
                            if (v == null) {
                                // Returning here also skips the swipe-enable step below for this
                                // callback.
                                return;
                            }
                            int top = v.getTop();

                            ViewHelper.setY(actionbar, top);
                            ViewHelper.setY(slidingTabLayout, top + head);
                        }
                    }
                }

                try {
                    // Pull-to-refresh is enabled only while the first row sits flush at the top,
                    // so a downward swipe mid-list scrolls instead of refreshing; with no rows
                    // getChildAt(0) is null and the catch swallows the exception.
                    if (firstVisibleItem != 0) {
                        mSwipeRefresh.setEnabled(false);

                    } else {
                        View topView = mListView.getChildAt(0);
                        int top = topView.getTop();

                        if (top == 0) {

                            mSwipeRefresh.setEnabled(true);
                        } else {

                            mSwipeRefresh.setEnabled(false);

                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // The popup is built before the menu button, whose listener shows it; the button is 40 dp
        // square at the bottom right with 10 dp margins.
        initPopupwindow();
        btMenu = new Button(getActivity());
        btMenu.setBackgroundResource(R.drawable.add_options);
        RelativeLayout.LayoutParams paramsMenu = new RelativeLayout.LayoutParams(BaseUtils.genpx(getActivity(), 40),
                BaseUtils.genpx(getActivity(), 40));
        paramsMenu.setMargins(0, 0, BaseUtils.genpx(getActivity(), 10), BaseUtils.genpx(getActivity(), 10));
        paramsMenu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(btMenu, paramsMenu);
        btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the source picker at the top and swaps the icon to the close image; the
                // popup's dismiss listener swaps it back.
                if (popupWindow != null) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(rl, Gravity.TOP, 0, 0);
                        btMenu.setBackgroundResource(R.drawable.close_options);
                    }
                }
            }
        });

        changeTheme();

        // The help overlay shows until its first tap, which stores false under PREF_KEY_HELP1 so
        // later views skip it.
        if (application.pref.getBoolean(Constant.PREF_KEY_HELP1, true)) {
            rlHelp.setVisibility(View.VISIBLE);
            rlHelp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    application.editor.putBoolean(Constant.PREF_KEY_HELP1, false);
                    application.editor.commit();
                }
            });
        }
    }

    /**
     * Shared mutable request state: every LoadData serialises it for the script, and the follow-up
     * path writes the HTTP results back into it for the next function.
     */
    private RequestVideo requestVideo = new RequestVideo();

    /**
     * Runs the first load for the source at position and records the connection as wifi or 3g;
     * views must already be bound, because LoadData touches them in onPreExecute. The theme is
     * reapplied on every call.
     */
    public void startLoad() {
        if (isFirst) {
            if (Connectivity.isConnectedWifi(getActivity())) {
                requestVideo.setNetwork_type("wifi");
            } else {
                requestVideo.setNetwork_type("3g");
            }
            requestVideo.setFunction(list.get(position).getFunction_list() + "a");
            requestVideo.setCode(list.get(position).getCode());
            new LoadData(false).execute(requestVideo.getFunction());
            isFirst = false;
        }

        changeTheme();
    }

    /**
     * Colours the background and 10 dp dividers from the application's theme; any failure, such as
     * a missing theme or a bad colour string, leaves the current look.
     */
    public void changeTheme() {
        try {
            ConfigThemeListPageItem configThemeListPageItem = application.getDaoResponse().getTheme().getList_pageItem();
            rl.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
            ColorDrawable cd = new ColorDrawable(Color.parseColor(configThemeListPageItem.getForeground()));
            mListView.setDivider(cd);
            mListView.setDividerHeight(BaseUtils.genpx(getActivity(), 10));
            fragmentVideo.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Source picker; it stays null if initPopupwindow fails, which the menu button checks.
     */
    PopupWindow popupWindow = null;
    /**
     * Index into list of the active source; written by the popup and read by startLoad.
     */
    private int position = 0;

    void initPopupwindow() {
        try {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_popup, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ListView lvPopup = (ListView) popupView.findViewById(R.id.fragment_video_popup_lv);
            lvPopup.setAdapter(new VideoPopup(getActivity(), list));

            ((LinearLayout) popupView.findViewById(R.id.fragment_video_popup_ll)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // Picking a source resets to page 1 with its function and code, replaces the list, and
            // renames the tab strip to that source.
            lvPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {
                    position = position1;
                    requestVideo.setFunction(list.get(position1).getFunction_list() + "a");
                    requestVideo.setCode(list.get(position1).getCode());
                    requestVideo.setPage(1);
                    isLoading = true;
                    new LoadData(false).execute(requestVideo.getFunction());
                    popupWindow.dismiss();
                    ((Home) getActivity()).slidingTabLayout.populateTabStripp(list.get(position1).getName_tab());
                }
            });

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Closes the popup window when touched outside of it
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.AnimationPopup);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btMenu.setBackgroundResource(R.drawable.add_options);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * One step of the script pipeline: it runs a named function with requestVideo as JSON, and a
     * result of 2 chains a new task with the returned function until the script returns data or an
     * error.
     */
    class LoadData extends AsyncTask<String, Void, Integer> {
        /**
         * Follow-up function name from the script, read only when the result is 2.
         */
        String functionnext = "";
        boolean isLoadMore = false;
        // the page's videos, put in the list on the main thread
        ArrayList<DAOVideo> loaded = new ArrayList<DAOVideo>();

        LoadData(boolean isLoadMore) {
            this.isLoadMore = isLoadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mTextViewError.setVisibility(View.GONE);
        }

        // Result: 0 = error or empty, 1 = videos loaded, 2 = a follow-up function must be run
        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The script receives the request state as JSON and returns an object whose
                // is_error and is_next_function flags choose the branch.
                String stringresult = application.callJS(params[0], application.gson.toJson(requestVideo));
                Log.v("js function: " + params[0] + " result: " + stringresult);
                final JSONObject jobj = new JSONObject(stringresult);
                if (jobj.getBoolean("is_error")) {
                    return 0;
                } else if (jobj.getBoolean("is_next_function")) {
                    functionnext = jobj.getString("next_function");


                    // Stores the script's request description and temp_data on requestVideo so the
                    // next function can read them.
                    requestVideo.setRequest_url(jobj.getJSONObject("request").getString("url"));
                    requestVideo.setRequest_method(jobj.getJSONObject("request").getString("method"));
                    requestVideo.setRequest_header(jobj.getJSONObject("request").getJSONObject("header").toString());
                    requestVideo.setTemp_data(jobj.getString("temp_data"));

                    JSONObject jObjectheader = jobj.getJSONObject("request").getJSONObject("header");
                    Request request = null;
                    // Copies the header pairs into a map for OkHttp; JSON object keys are unique,
                    // so no name repeats.
                    HashMap<String, String> mapheader = new HashMap<String, String>();
                    Iterator<String> iterator = jObjectheader.keys();
                    while (iterator.hasNext()) {
                        String keyiterator = iterator.next();
                        mapheader.put(keyiterator, jObjectheader.getString(keyiterator));
                    }

                    Headers headers = Headers.of(mapheader);

                    // GET sends only the URL and headers; any other method is sent as POST, with
                    // stringparams as the body and the type from the Content-Type header. Spaces
                    // in the URL become %20.
                    if (requestVideo.getRequest_method().equals("GET")) {
                        request = new Request.Builder().url(requestVideo.getRequest_url().replaceAll(" ", "%20")).headers(headers).build();

                    } else {
                        MediaType mediaType = MediaType.parse(mapheader.get("Content-Type"));
                        String paramsPOST = jobj.getJSONObject("request").getString("stringparams");
                        RequestBody body = RequestBody.create(mediaType, paramsPOST);
                        request = new Request.Builder().url(requestVideo.getRequest_url().replaceAll(" ", "%20"))
                                .headers(headers).post(body).build();
                    }

                    if (request != null) {
                        Response response = application.getOkHttpClient().newCall(request).execute();
                        // body().string() reads the whole body once; the body and the headers
                        // below are saved on requestVideo for the follow-up function.
                        requestVideo.setRequest_content(response.body().string());


                        Log.d("response " + requestVideo.getRequest_url() + " " + requestVideo.getRequest_content());

                        // Flattens the response headers into a JSON object; for a repeated header
                        // name, put keeps the last value.
                        JSONObject jsonObjectHeaderResponse = new JSONObject();
                        Headers header = response.headers();
                        for (int i = 0; i < header.size(); i++) {
                            jsonObjectHeaderResponse.put(header.name(i), header.value(i));
                        }
                        requestVideo.setRequest_header_response(jsonObjectHeaderResponse.toString());
                        return 2;
                    } else {
                        Log.e("request = null");
                        return 0;
                    }
                } else {
                    // data is read as text and parsed as an array, each element becoming a
                    // DAOVideo off the main thread.
                    JSONArray jArray = new JSONArray(jobj.getString("data"));
                    // A fresh load replaces the list, while load-more appends to it. A page with
                    // no videos returns 0, so a list at its end asks for no more pages.
                    for (int i = 0; i < jArray.length(); i++) {

                        loaded.add(application.gson.fromJson(jArray.getJSONObject(i).toString(), DAOVideo.class));
                    }
                    if (loaded.size() == 0) {
                        return 0;
                    } else
                        return 1;
                }
            } catch (Exception e) {
                Log.e("error js : " + e.getMessage());
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                // Success replaces or appends the page, jumps to the top only on a fresh load, and
                // reopens load-more.
                if (result == 1) {
                    mSwipeRefresh.setRefreshing(false);
                    mLoadingCustom.setImageBitmap(null);
                    if (!isLoadMore) {
                        listVideo.clear();
                    }
                    listVideo.addAll(loaded);
                    fragmentVideo.notifyDataSetChanged();
                    if (!isLoadMore) {
                        mListView.setSelection(0);
                    }
                    isLoading = false;
                } else if (result == 0) {
                    mSwipeRefresh.setRefreshing(false);
                    if (!isLoadMore) {
                        mLoadingCustom.setImageBitmap(null);
                        mTextViewError.setVisibility(View.VISIBLE);
                        listVideo.clear();
                        fragmentVideo.notifyDataSetChanged();
                    }
                } else if (result == 2) {
                    // The chained task keeps the same mode, so a load-more still appends after
                    // several script steps.
                    new LoadData(isLoadMore).execute(functionnext);
                }
            } catch (Exception e) {
                // Any error while updating the views falls back to the empty error state.
                Log.e("error onPost fragment video: " + e.getMessage());
                mLoadingCustom.setImageBitmap(null);
                mTextViewError.setVisibility(View.VISIBLE);
                mSwipeRefresh.setRefreshing(false);
                listVideo.clear();
                fragmentVideo.notifyDataSetChanged();
            }
        }
    }
}
