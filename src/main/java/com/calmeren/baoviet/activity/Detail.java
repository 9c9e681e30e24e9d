/*
 * Shows one article as a list of rows. onCreate binds the views, reads the article from the intent
 * and calls loadDetail. loadDetail fills requestBao and starts Load, an AsyncTask that runs one
 * script function. While the result names a next function, Load fetches the requested page with
 * OkHttp, and onPostExecute starts a new Load for that function. When blocks come back, showDetail
 * builds the rows, sets a new adapter and writes the history entry. daoNew, requestBao and
 * listItem are shared state: click handlers read them at click time, and a related-article click
 * replaces daoNew and reloads.
 */
package com.calmeren.baoviet.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.BaseActivity;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.customview.ParallaxZoomListView;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.dao.ConfigTheme;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.request.DownloadNew;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article screen. The blocks of the article come from the script through the same chain of
 * steps as DownloadNew; the screen adds the title, the lead, an ad row and the related articles,
 * and records the article in the history. The footer reloads, saves, switches light/dark, changes
 * the font size and opens the share popup.
 */
public class Detail extends BaseActivity {
    /**
     * The bound fields are null until ButterKnife.bind runs in onCreate, so every view access must
     * come after that call.
     */
    @BindView(R.id.detail_single_lv)
    ParallaxZoomListView listView;
    @BindView(R.id.detail_single_pb)
    LoadingView pb;
    @BindView(R.id.detail_single_rl)
    RelativeLayout rl;
    @BindView(R.id.detail_single_btTop)
    Button btBackToTop;
    @BindView(R.id.detail_single_btBack)
    Button btBack;
    @BindView(R.id.detail_single_footer)
    LinearLayout llFooter;
    @BindView(R.id.detail_single_footer_rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.detail_single_footer_rlShare_iv)
    ImageView rlShare_iv;
    @BindView(R.id.detail_single_footer_rlShare_tv)
    TextView rlShare_tv;
    @BindView(R.id.detail_single_footer_rlReload)
    RelativeLayout rlReload;
    @BindView(R.id.detail_single_footer_rlReload_iv)
    ImageView rlReload_iv;
    @BindView(R.id.detail_single_footer_rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.detail_single_footer_rlDownload_iv)
    ImageView rlDownload_iv;
    @BindView(R.id.detail_single_footer_rlTheme)
    RelativeLayout rlTheme;
    @BindView(R.id.detail_single_footer_rlTheme_iv)
    ImageView rlTheme_iv;
    @BindView(R.id.detail_single_footer_rlFont)
    RelativeLayout rlFont;
    @BindView(R.id.detail_single_footer_rlFont_iv)
    ImageView rlFont_iv;
    @BindView(R.id.rlPopupMore)
    RelativeLayout rlPopupMore;
    @BindView(R.id.ivBlur)
    ImageView ivBlur;
    @BindView(R.id.tvChiaSe)
    TextView tvShare;
    @BindView(R.id.tvSource)
    TextView tvSource;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.detail_single_rlHelp)
    RelativeLayout rlHelp;

    private MainApplication application;
    private DAONew daoNew;
    /**
     * The adapter receives this value; it is never null after readIntent.
     */
    private String color = "";
    /**
     * When true, showDetail adds no related-article boxes.
     */
    private boolean popup = false;
    /**
     * When true, showDetail writes no history entry. A related article opened from this screen
     * inherits the flag.
     */
    private boolean fromHistory = false;
    private RequestBao requestBao;
    /**
     * Holds the rows of the current adapter. setOnClickImage matches a row position against it, so
     * it must be the same list the adapter shows.
     */
    private ArrayList<BoxBody> listItem = new ArrayList<>();
    /**
     * Null until the first showDetail, which is why each use is guarded.
     */
    private com.calmeren.baoviet.adapter.Detail adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must happen before initView, which touches every view.
        ButterKnife.bind(this);
        application = (MainApplication) getApplication();
        requestBao = application.getDaoRequestBao();

        initView();
        // readIntent must run before loadDetail, which reads daoNew. initView only reads daoNew
        // inside click handlers.
        readIntent();
        loadDetail();
    }

    /**
     * A notification tapped while this screen is open brings it to the front with the new
     * article, which is loaded in place of the one shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and readIntent would
        // reload the old article.
        setIntent(intent);
        readIntent();
        listView.setSelection(0);
        loadDetail();
    }

    /**
     * The article and how it was opened, from the intent that started this screen.
     */
    private void readIntent() {
        daoNew = (DAONew) getIntent().getSerializableExtra("daoNew");
        // the adapter needs a non-null colour; "" keeps its default highlight
        color = getIntent().getStringExtra("color") != null ? getIntent().getStringExtra("color") : "";
        popup = getIntent().getBooleanExtra("popup", false);
        fromHistory = getIntent().getBooleanExtra("fromHistory", false);
    }

    private void initView() {
        rlShare_tv.setTypeface(application.getBaseTypeface().getRegular());
        // The page takes its theme colours before any content arrives.
        changeTheme();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Both values are carried between onScroll calls and start at 0.
            private int oldTop;
            private int oldFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child is the top visible row. Its top becomes more negative as the
                // content scrolls toward the end.
                View first = listView.getChildAt(0);
                int tempTop = first == null ? 0 : first.getTop();
                // shown while scrolling up, hidden while scrolling down and at the top
                if (firstVisibleItem == 0) {
                    btBackToTop.setVisibility(View.GONE);
                } else if (firstVisibleItem == oldFirstVisibleItem) {
                    // Within the same first row, a larger top means the content moved toward the
                    // start; e.g. a top of -80 followed by -40 shows the button.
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
                // These are saved for comparison on the next onScroll call.
                oldTop = tempTop;
                oldFirstVisibleItem = firstVisibleItem;
            }
        });

        btBackToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
                btBackToTop.setVisibility(View.GONE);
            }
        });

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reuses onBackPressed, so an open share popup is closed first instead
                // of leaving the screen.
                onBackPressed();
            }
        });

        rlReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload reruns the whole chain from daoNew's own function and rebuilds the
                // rows.
                loadDetail();
            }
        });

        rlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DownloadNew changes the article and the request it is given, so it gets copies
                new DownloadNew(application.gson.fromJson(application.gson.toJson(daoNew), DAONew.class),
                        application.gson.fromJson(application.gson.toJson(requestBao), RequestBao.class), Detail.this);
            }
        });

        rlTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kept in the theme and the preferences, so Home re-themes on return
                ConfigTheme theme = application.getDaoResponse().getTheme();
                theme.setLightOrDark(!theme.isLightOrDark());
                application.editor.putBoolean(Constant.PREF_KEY_LIGHT_OR_DARK, theme.isLightOrDark());
                application.editor.commit();
                // The page is recoloured at once, and the rows are rebound so they are drawn again
                // under the new mode.
                changeTheme();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        rlFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the offset added to the theme's sizes goes 0, +2, +4, -2, 0, ...
                int size = application.pref.getInt(Constant.PREF_FONT_SIZE, 0);
                // Any stored value of 4 or more wraps to -2; -2 becomes 0, 0 becomes 2, and 2
                // becomes 4.
                size = size >= 4 ? -2 : size + 2;
                application.editor.putInt(Constant.PREF_FONT_SIZE, size);
                application.editor.commit();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup covers the page; tapping ivBlur or choosing an action hides it again.
                rlPopupMore.setVisibility(View.VISIBLE);
            }
        });

        ivBlur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPopupMore.setVisibility(View.GONE);
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPopupMore.setVisibility(View.GONE);
                Intent it = new Intent(Intent.ACTION_SEND);
                it.setType("text/plain");
                it.putExtra(Intent.EXTRA_SUBJECT, daoNew.getTitle());
                // The subject is the title, and the text is the title followed by the share URL on
                // a new line.
                it.putExtra(Intent.EXTRA_TEXT, daoNew.getTitle() + "\n" + daoNew.getUrl_share());
                startActivity(Intent.createChooser(it, getResources().getString(R.string.detailscreen_share)));
            }
        });

        tvSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPopupMore.setVisibility(View.GONE);
                Intent it = new Intent(Detail.this, WebViewActionbar.class);
                it.putExtra("url", daoNew.getUrl_share());
                startActivity(it);
                // The new screen slides in from the right. onBackPressed plays the reverse slide.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPopupMore.setVisibility(View.GONE);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip's label is the title, and its text is the share URL.
                clipboard.setPrimaryClip(ClipData.newPlainText(daoNew.getTitle(), daoNew.getUrl_share()));
                Constant.showToast(Detail.this, getResources().getString(R.string.detailscreen_copy_done));
            }
        });

        // The help overlay appears until it is tapped once, and the flag is then saved to
        // preferences.
        if (application.pref.getBoolean(Constant.PREF_KEY_HELP2, true)) {
            // The overlay stays visible until it is tapped.
            rlHelp.setVisibility(View.VISIBLE);
            rlHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    application.editor.putBoolean(Constant.PREF_KEY_HELP2, false);
                    application.editor.commit();
                }
            });
        }
    }

    /**
     * Colours of the page and the footer from the detail theme of the current mode.
     */
    private void changeTheme() {
        // Each colour must be a string that Color.parseColor accepts, such as #RRGGBB; any other
        // value throws.
        rl.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getDetail_pageItem().getBackground()));
        llFooter.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getDetail_pageItem().getForeground()));
        // The list gets the same background as the page, so rows without their own background
        // blend in.
        listView.setBackgroundColor(Color.parseColor(application.getDaoResponse().getTheme().getDetail_pageItem().getBackground()));
    }

    /**
     * Starts the script chain for daoNew, from its own function, with its content as the first
     * request content (as DownloadNew does).
     */
    private void loadDetail() {
        // The loading view stays up through every step of the chain until the last Load finishes.
        pb.setVisibility(View.VISIBLE);
        pb.setLoading();
        // The script receives the network type as part of requestBao.
        if (Connectivity.isConnectedWifi(this)) {
            requestBao.setNetwork_type("wifi");
        } else {
            requestBao.setNetwork_type("3g");
        }
        requestBao.setNews_id(daoNew.getNews_id());
        // In a history entry written by showDetail, the content is the saved block array and the
        // function is Constant.functionNameSave, so reopening the entry hands those blocks to that
        // function.
        requestBao.setRequest_content(daoNew.getContent());

        // Each later step is started from the previous step's onPostExecute, so the steps of one
        // chain run one after another.
        new Load().execute(daoNew.getFunctionName());
    }

    /**
     * Opens the image gallery at the tapped image. position is the adapter's row; the gallery
     * gets only the image rows and the index among them.
     */
    public void setOnClickImage(ImageView iv, final int position) {
        // The handler reads listItem at click time, so it always uses the rows of the article on
        // screen.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BoxBody> images = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < listItem.size(); i++) {
                    if (listItem.get(i).getType().equals("image")) {
                        // Worked example: for rows [title, text, image, text, image] and position
                        // 4, images holds rows 2 and 4 and index is 1. A position that is not an
                        // image row leaves index at 0.
                        if (i == position) index = images.size();
                        images.add(listItem.get(i));
                    }
                }
                Intent it = new Intent(Detail.this, Image.class);
                // The gallery receives only the image rows as JSON, together with the article id
                // and the start index.
                it.putExtra("content", application.gson.toJson(images));
                it.putExtra("id", daoNew.getNews_id());
                it.putExtra("position", index);
                startActivity(it);
            }
        });
    }

    /**
     * Opens the related article at position of the application's related list in this screen.
     */
    public void setOnClickLienQuan(RelativeLayout rlLienQuan, final int position) {
        rlLienQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes the application's related list at click time. The popup and
                // fromHistory flags from the intent stay as they are.
                daoNew = application.getListLienQuan().get(position);
                listView.setSelection(0);
                loadDetail();
            }
        });
    }

    /**
     * Title, lead, the article's blocks, one ad row, then a box for each other article of the
     * related list when this article is one of them.
     */
    private void showDetail(JSONArray jsonArray) throws JSONException {
        ArrayList<BoxBody> list = new ArrayList<>();
        // The title row always comes first.
        BoxBody boxBody = new BoxBody();
        boxBody.setType("title");
        boxBody.setContent(daoNew.getTitle());
        list.add(boxBody);
        // The lead is added as highlighted text only when the article does not set use_desc_detail
        // and its desc is not empty.
        if (!daoNew.isUse_desc_detail() && !daoNew.getDesc().equals("")) {
            // Gson fills the type and is_highlight from this literal before the content is set.
            boxBody = application.gson.fromJson("{\"type\":\"text\",\"is_highlight\":true}", BoxBody.class);
            boxBody.setContent(daoNew.getDesc());
            list.add(boxBody);
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // For an object element, getString returns its JSON text, which Gson then maps to a
            // BoxBody.
            list.add(application.gson.fromJson(jsonArray.getString(i), BoxBody.class));
        }
        boxBody = new BoxBody();
        // One ad row follows the article's blocks.
        boxBody.setType("thumbnail");
        list.add(boxBody);

        ArrayList<DAONew> listLienQuan = application.getListLienQuan();
        boolean related = false;
        for (DAONew item : listLienQuan) {
            // The |= keeps related true once any id matches; e.g. with ids [a, b, c] and current
            // article b, related is true.
            related |= item.getNews_id().equals(daoNew.getNews_id());
        }
        // The loop condition stops it at once unless the article is related and the screen is not
        // a popup. In the example above, boxes for a and c are added, carrying positions 0 and 2.
        for (int i = 0; i < listLienQuan.size() && related && !popup; i++) {
            DAONew item = listLienQuan.get(i);
            if (!item.getNews_id().equals(daoNew.getNews_id())) {
                JSONObject box = new JSONObject();
                // The box carries its index in the application's related list, the same position
                // that setOnClickLienQuan takes.
                box.put("position", i);
                box.put("title", item.getTitle());
                // The box's secondary line shows the publisher name.
                box.put("des", item.getPublisherName());
                box.put("url_image", item.getThumbnail());
                boxBody = new BoxBody();
                boxBody.setType("box_lienquan");
                boxBody.setContent(box.toString());
                list.add(boxBody);
            }
        }

        // a new adapter, so that no video view of the previous article is kept
        listItem = list;
        // listItem and the adapter are replaced together, so click positions and shown rows stay
        // in step.
        adapter = new com.calmeren.baoviet.adapter.Detail(this, listItem, color);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (!fromHistory) {
            // the history keeps the blocks, to be read again through save_detail_content
            DAONew history = application.gson.fromJson(application.gson.toJson(daoNew), DAONew.class);
            history.setContent(jsonArray.toString());
            history.setFunctionName(Constant.functionNameSave);
            application.dbHelper.addHistory(application.gson.toJson(history), history.getNews_id());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from VideoFull: the inline player goes on at the position it reached there
        if (requestCode == 1111 && data != null && adapter != null) {
            adapter.playCurrentVideoView(data.getIntExtra("position", 0));
        }
    }

    @Override
    protected void onPause() {
        // Inline video pauses before the screen goes to the background; no adapter exists before
        // the first article.
        if (adapter != null) adapter.pauseVV();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share popup and stays on the screen.
        if (rlPopupMore.getVisibility() == View.VISIBLE) {
            rlPopupMore.setVisibility(View.GONE);
            return;
        }
        // A screen that started this one for a result receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        // The transition is set after finishing, and it slides the screen out to the right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Runs one script function: 1 when the blocks are parsed, 2 when a page was fetched and the
     * next function must run, 0 on any error.
     */
    class Load extends AsyncTask<String, Void, Integer> {
        /**
         * functionext and jsonArray are written in doInBackground and read in onPostExecute of the
         * same task. Each step gets its own task.
         */
        String functionext = "";
        JSONArray jsonArray;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // requestBao is serialised at call time, so the script sees the URL, content,
                // headers and temp_data left by the previous step.
                String strReturnJS = application.callJS(params[0], application.gson.toJson(requestBao));
                Log.v("js function: " + params[0] + " result: " + strReturnJS);

                JSONObject jsonObjectResult = new JSONObject(strReturnJS);
                // A missing is_error or is_next_function key throws JSONException, which the outer
                // catch turns into 0.
                if (jsonObjectResult.getBoolean("is_error")) {
                    return 0;
                }
                if (!jsonObjectResult.getBoolean("is_next_function")) {
                    // When no further step follows, content must be the text of a JSON array of
                    // blocks.
                    jsonArray = new JSONArray(jsonObjectResult.getString("content"));
                    return 1;
                }
                // next_function is read before the request. If it is missing, the outer catch
                // returns 0.
                functionext = jsonObjectResult.getString("next_function");
                try {
                    // A missing request field jumps to the inner catch. Fields set before the
                    // missing one keep their new values.
                    requestBao.setRequest_url(jsonObjectResult.getJSONObject("request").getString("url"));
                    requestBao.setRequest_method(jsonObjectResult.getJSONObject("request").getString("method"));
                    requestBao.setRequest_header(jsonObjectResult.getJSONObject("request").getJSONObject("header").toString());
                    requestBao.setTemp_data(jsonObjectResult.getString("temp_data"));
                    JSONObject jsonObjectHeader = jsonObjectResult.getJSONObject("request").getJSONObject("header");
                    Iterator<String> keys = jsonObjectHeader.keys();
                    HashMap<String, String> mapHeader = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        mapHeader.put(key, jsonObjectHeader.getString(key));
                    }
                    Headers headers = Headers.of(mapHeader);

                    Request request;
                    if (requestBao.getRequest_method().equals("GET")) {
                        // Spaces in the URL are sent as %20; other characters are left to the
                        // builder.
                        request = new Request.Builder()
                                .url(requestBao.getRequest_url().replaceAll(" ", "%20"))
                                .headers(headers)
                                .build();
                    } else {
                        MediaType mediaType;
                        try {
                            // When the script sends no Content-Type header, parse throws and the
                            // body is typed as UTF-8 JSON.
                            mediaType = MediaType.parse(mapHeader.get("Content-Type"));
                        } catch (Exception e) {
                            mediaType = MediaType.parse("application/json; charset=utf-8");
                        }
                        // The body is the params string from the script's request object, sent as
                        // it is.
                        RequestBody body = RequestBody.create(mediaType, jsonObjectResult.getJSONObject("request").getString("params"));
                        request = new Request.Builder()
                                .url(requestBao.getRequest_url().replaceAll(" ", "%20"))
                                .headers(headers)
                                .post(body)
                                .build();
                    }

                    // The call blocks this background thread. A network failure reaches the outer
                    // catch and gives 0.
                    Response response = application.getOkHttpClient().newCall(request).execute();
                    // string() reads the whole body into memory. That text becomes the content the
                    // next function receives.
                    requestBao.setRequest_content(response.body().string());
                    JSONObject jsonObjectHeaderResponse = new JSONObject();
                    Headers headerResponse = response.headers();
                    for (int i = 0; i < headerResponse.size(); i++) {
                        // put overwrites duplicate names, so only the last value is kept; e.g. two
                        // Set-Cookie headers leave just the second.
                        jsonObjectHeaderResponse.put(headerResponse.name(i), headerResponse.value(i));
                    }
                    requestBao.setRequest_header_response(jsonObjectHeaderResponse.toString());
                } catch (JSONException e) {
                    // a step without a request hands its content straight to the next function
                    try {
                        requestBao.setRequest_content(jsonObjectResult.getString("content"));
                        requestBao.setTemp_data(jsonObjectResult.getString("temp_data"));
                    } catch (Exception e1) {
                    }
                }
                // Both the fetched-page branch and the no-request branch end here, so the chain
                // continues with functionext.
                return 2;
            } catch (Exception e) {
                // Any failure, whether in the script result, the JSON or the network, ends the
                // chain with 0.
                Log.e("error load detail: " + e.getMessage());
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (result == 2) {
                // The loading view stays visible, and the next step starts from the main thread
                // with the function this step named.
                new Load().execute(functionext);
                return;
            }
            // This point is reached only when the chain ends, with either blocks or an error.
            pb.setVisibility(View.GONE);
            pb.clearAnimation();
            try {
                if (result == 1) {
                    // showDetail can throw JSONException while reading the blocks; it is caught
                    // below and shown as the same error toast.
                    showDetail(jsonArray);
                } else {
                    Constant.showToast(Detail.this, getResources().getString(R.string.detailscreen_error));
                }
            } catch (Exception e) {
                Log.e("error show detail: " + e.getMessage());
                Constant.showToast(Detail.this, getResources().getString(R.string.detailscreen_error));
            }
        }
    }
}
