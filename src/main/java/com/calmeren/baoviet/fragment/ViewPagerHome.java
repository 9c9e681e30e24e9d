/*
 * Shows one news category as a page inside the Home activity's view pager, in one of three layouts
 * chosen by a saved preference: a ListView with a header row (style 0), or one of two OrderLayout
 * views driven by touch listeners (styles 1 and 2). Loading runs through the LoadNew task. It
 * hands the serialized requestBao to a script function through application.callJS, which either
 * returns article rows or describes an HTTP request whose response is fed to a further script
 * function. An empty or failed first page moves on to the category's next source. The call order
 * matters: onCreate reads the arguments, onCreateView binds the views, and startLoad must then run
 * before anything loads, because it fills requestBao and calls initStyle, which starts the first
 * LoadNew. The list, requestBao, page, isLoading and currentPosition are shared by the scroll and
 * touch callbacks and by every LoadNew.
 */
package com.calmeren.baoviet.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnolor.base.utils.BaseUtils;
import com.alnolor.base.utils.Connectivity;
import com.alnolor.base.utils.Log;
import com.nineoldandroids.view.ViewHelper;
import com.calmeren.baoviet.activity.Detail;
import com.calmeren.baoviet.activity.Home;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.activity.Offline;
import com.calmeren.baoviet.adapter.FragmentList;
import com.calmeren.baoviet.custom.OnTouchLayoutListener1;
import com.calmeren.baoviet.custom.OnTouchLayoutListener2;
import com.calmeren.baoviet.customview.BaseActionbar;
import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.customview.OrderLayout;
import com.calmeren.baoviet.customview.SlidingTabLayout;
import com.calmeren.baoviet.dao.ConfigThemeListPageItem;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.dao.ResponseDataCategoryChild;
import com.calmeren.baoviet.dao.ResponseDataCategorySourceApi;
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
import org.json.JSONObject;

public class ViewPagerHome extends Fragment {
	private MainApplication application;
	private FragmentList adapter;
	/**
	 * Inflated once and reused, so a recreated view keeps its bound views, adapter and listeners;
	 * frame is the throwaway wrapper returned to the pager.
	 */
	private View view;
	/**
	 * Holds the category's ordered source_api list; positionSource is the index of the source that
	 * every request currently uses.
	 */
	private ResponseDataCategoryChild daoChild = new ResponseDataCategoryChild();
	private String code_paper = "";
	/**
	 * position is this page's index in Home's view pager. currentPosition counts article rows
	 * since the last thumbnail slot and carries over between load-more pages.
	 */
	private int position = 0, currentPosition = 0;
	/**
	 * Request state that is serialized to JSON for every script call. LoadNew also writes to it on
	 * its worker thread: the HTTP request, the response, and the last id and date.
	 */
	private RequestBao requestBao = new RequestBao();
	/**
	 * Mirrors requestBao's page string. Load-more reads the page back from requestBao, not from
	 * this field.
	 */
	private int page = 1;
	/**
	 * Shared by reference with the adapter and both touch listeners. Rows are added or cleared on
	 * the main thread, in onPostExecute.
	 */
	private ArrayList<DAONew> list = new ArrayList<DAONew>();
	private OnTouchLayoutListener1 onTouchLayoutListener1;
	private OnTouchLayoutListener2 onTouchLayoutListener2;
	private FrameLayout frame;
	/**
	 * Makes the request setup and initStyle in startLoad run only on the first call.
	 */
	private boolean isFirst = true;

	/**
	 * Stays -1 until startLoad reads the preference. At -1 the switches in changeTheme and LoadNew
	 * do nothing.
	 */
	private int style = -1;
	/**
	 * Blocks load-more while a load runs. Only a successful onPostExecute sets it back to false,
	 * so after a failed load no load-more starts until a later load succeeds.
	 */
	boolean isLoading = true;

	@BindView(R.id.fragment_listview_new_lv)
	ListView lv;
	@BindView(R.id.fragment_listview_swiperefresh)
	SwipeRefreshLayout mSwipeRefresh;
	@BindView(R.id.fragment_listview_rl)
	RelativeLayout rl;
	@BindView(R.id.root)
	OrderLayout orderLayout2;
	@BindView(R.id.root1)
	OrderLayout orderLayout1;
	@BindView(R.id.fragment_listview_loading_custom)
	LoadingView mLoadingCustom;
	@BindView(R.id.fragment_listview_tvError)
	TextView tvError;
	@BindView(R.id.tvOffline)
	TextView tvOffline;
	@BindView(R.id.fragment_listview_btTop)
	Button btBackToTop;
	@BindView(R.id.tvTryAgain)
	TextView tvTryAgain;

	/**
	 * The values go into the arguments bundle so the platform can restore them when it recreates
	 * the fragment; daoChild must therefore be Serializable.
	 */
	public static ViewPagerHome newInstance(
			ResponseDataCategoryChild daoChild, String code_paper, int position) {
		Bundle args = new Bundle();
		args.putSerializable("daoChild", daoChild);
		args.putString("code_paper", code_paper);
		args.putInt("position", position);
		ViewPagerHome fragment = new ViewPagerHome();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the app's Application class to be MainApplication.
		application = (MainApplication) getActivity().getApplication();
		daoChild = (ResponseDataCategoryChild) getArguments().getSerializable(
				"daoChild");
		code_paper = getArguments().getString("code_paper");
		position = getArguments().getInt("position");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading view is still null when onStart runs before the first onCreateView has bound
		// it.
		if (mLoadingCustom != null) {
			mLoadingCustom.setLoading();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, and adding the cached view to a new frame while it is
		// still attached to the old one throws. Emptying the old frame first detaches it.
		if (frame != null) {
			frame.removeAllViews();
			frame = null;
		}
		frame = new FrameLayout(getActivity());
		// Inflation, binding and initview happen only for the first view; later calls just wrap
		// the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_listview_new, container,
					false);
			ButterKnife.bind(this, view);
			initview();
		}
		frame.addView(view);
		return frame;
	}

	void initview() {
		// Without a category only the error texts are shown. No refresh, try-again or offline
		// listeners are set in this case.
		if (daoChild == null) {
			tvError.setVisibility(View.VISIBLE);
			tvOffline.setVisibility(View.VISIBLE);
			tvTryAgain.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
			orderLayout1.setVisibility(View.GONE);
			orderLayout2.setVisibility(View.GONE);
			mLoadingCustom.setVisibility(View.GONE);
			mSwipeRefresh.setVisibility(View.GONE);
		} else {
			tvError.setTypeface(application.getBaseTypeface().getRegular());
			tvOffline.setTypeface(application.getBaseTypeface().getRegular());
			tvTryAgain.setTypeface(application.getBaseTypeface().getRegular());
			// The category color string must be in a format Color.parseColor accepts, such as
			// "#RRGGBB".
			mSwipeRefresh.setColorSchemeColors(Color.parseColor(daoChild.getColor()));
			mSwipeRefresh.setRefreshing(false);
			mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// A refresh resets to the first source and page 1, then starts a fresh load
					// (isLoadMore false), which replaces the list when it succeeds.
					mSwipeRefresh.setRefreshing(true);
					tvError.setVisibility(View.GONE);
					tvTryAgain.setVisibility(View.GONE);
					tvOffline.setVisibility(View.GONE);
					daoChild.setPositionSource(0);
					requestBao.setUrl_source_api(daoChild.getSource_api()
							.get(daoChild.getPositionSource()).getUrl());
					requestBao.setCode_source_api(daoChild.getSource_api()
							.get(daoChild.getPositionSource()).getCode());
					page = 1;
					requestBao.setPage(page + "");
					isLoading = true;
					new LoadNew(false)
							.execute(daoChild.getSource_api()
									.get(daoChild.getPositionSource())
									.getFunction_list());
				}
			});

			tvTryAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same reset as the swipe refresh: first source, page 1, fresh load.
					mSwipeRefresh.setRefreshing(true);
					tvError.setVisibility(View.GONE);
					tvTryAgain.setVisibility(View.GONE);
					tvOffline.setVisibility(View.GONE);
					daoChild.setPositionSource(0);
					requestBao.setUrl_source_api(daoChild.getSource_api()
							.get(daoChild.getPositionSource()).getUrl());
					requestBao.setCode_source_api(daoChild.getSource_api()
							.get(daoChild.getPositionSource()).getCode());
					page = 1;
					requestBao.setPage(page + "");
					isLoading = true;
					new LoadNew(false)
							.execute(daoChild.getSource_api()
									.get(daoChild.getPositionSource())
									.getFunction_list());
				}
			});

			tvOffline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Started through the activity, so the result goes back to the activity and
					// not to this fragment.
					getActivity().startActivityForResult(
							new Intent(getActivity(), Offline.class),
							Constant.REQUEST_CODE_DETAIL_SCREEN);
					getActivity().overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			});

			changeTheme();
		}
	}

	/**
	 * Must run after onCreateView, because initStyle uses the bound views. The first call picks
	 * the network type, copies the current source's url and code, the category code, topic id and
	 * page into requestBao, reads the list style and starts loading through initStyle. Every later
	 * call only reapplies the theme.
	 */
	public void startLoad() {
		Log.d("startLoad fragmentViewPagerHomeScreenNew");
		if (isFirst) {
			if (Connectivity.isConnectedWifi(getActivity())) {
				requestBao.setNetwork_type("wifi");
			} else {
				requestBao.setNetwork_type("3g");
			}
			requestBao
					.setUrl_source_api(daoChild.getSource_api()
							.get(daoChild.getPositionSource()).getUrl());
			requestBao.setCode_child(daoChild.getCode());
			requestBao.setCode_source_api(daoChild.getSource_api()
					.get(daoChild.getPositionSource()).getCode());
			requestBao.setTopic_id(daoChild.getTopic_id());
			requestBao.setPage(page + "");
			style = application.pref.getInt(Constant.PREF_KEY_STYLE_LIST,
					Constant.DEFAULT_STYLE_LIST);
			initStyle();
			isFirst = false;
		}
		changeTheme();
	}

	/**
	 * Style 0 paints the list divider in the theme's foreground color at 10 dp high; styles 1 and
	 * 2 ask their touch listener to redraw. Any exception is caught and ignored, so theming is
	 * simply skipped, for example while the touch listeners are still null in the 500 ms before
	 * initStyle builds them.
	 */
	public void changeTheme() {
		try {
			ConfigThemeListPageItem configThemeListPageItem = application.getDaoResponse().getTheme().getList_pageItem();
			rl.setBackgroundColor(Color.parseColor(configThemeListPageItem.getBackground()));
			switch (style) {
				case 0:
					ColorDrawable cd = new ColorDrawable(
							Color.parseColor(configThemeListPageItem.getForeground()));
					lv.setDivider(cd);
					lv.setDividerHeight(BaseUtils.genpx(getActivity(), 10));
					adapter.notifyDataSetChanged();
					break;
				case 1:
					onTouchLayoutListener1.notifyTheme();
					break;
				case 2:
					onTouchLayoutListener2.notifyTheme();
					break;
				default:
					break;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sets up the views and callbacks for the current style, then starts the first fresh load.
	 * Style 0 starts it at once; styles 1 and 2 start it 500 ms later, together with their touch
	 * listener.
	 */
	public void initStyle() {
		switch (style) {
			case 0:
				lv.setVisibility(View.VISIBLE);
				orderLayout2.setVisibility(View.GONE);
				orderLayout1.setVisibility(View.GONE);

				mSwipeRefresh.setProgressViewOffset(false,
						getResources().getDimensionPixelSize(
								R.dimen.refresher_offset), getResources()
								.getDimensionPixelSize(R.dimen.refresher_offset_end));

				// The header row shifts every adapter position by one, which the click handler
				// corrects.
				View headerView = LayoutInflater.from(getActivity())
						.inflate(R.layout.header_lv, null);
				lv.addHeaderView(headerView);
				lv.setHeaderDividersEnabled(false);

				adapter = new FragmentList(getActivity(), list);
				lv.setAdapter(adapter);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						if (position == 0) {
							return;
						}
						// the list has one header row
						int i = position - 1;
						if (i < list.size()) {
							// Rows with news_id "thumbnail" are placeholder slots that LoadNew
							// inserts, not articles, so clicks on them are ignored.
							if (!list.get(i).getNews_id().equals("thumbnail")) {
								try {
									Intent it = new Intent(getActivity(),
											Detail.class);
									list.get(i).setFunctionName(
											daoChild.getSource_api()
													.get(daoChild
															.getPositionSource())
													.getFunction_details());
									// The shared list is refilled with the clicked row and up to
									// five rows after it. Each gets the current source's details
									// function name. For example, with i = 8 and 11 rows, indices
									// 8, 9 and 10 are added.
									application.clearListLienQuan();
									for (int i1 = 0; i1 < 6; i1++) {
										if (list.size() > i + i1) {
											list.get(i + i1).setFunctionName(
													daoChild.getSource_api()
															.get(daoChild
																	.getPositionSource())
															.getFunction_details());
											application.addListLienQuan(list.get(i
													+ i1));
										}
									}
									it.putExtra("daoNew", list
											.get(i));
									it.putExtra("color", daoChild.getColor());
									// The response body from the last HTTP step is cleared before
									// the request state is handed to the application for the
									// detail screen.
									requestBao.setRequest_content("");
									application.setDaoRequestBao(requestBao);
									getActivity().startActivityForResult(it,
											Constant.REQUEST_CODE_DETAIL_SCREEN);
									getActivity()
											.overridePendingTransition(
													R.anim.in_from_right,
													R.anim.out_to_left);
									// Each article opened from this page calls addFavorite with
									// this page's code_paper.
									application.dbHelper
											.addFavorite(code_paper);
								} catch (Exception e) {
									Log.e("error start detail single activity: " + e.getMessage());
								}
							}
						}
					}
				});

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btBackToTop
						.getLayoutParams();
				// Puts a 10 dp margin on the right and bottom of the back-to-top button.
				params.setMargins(0, 0, BaseUtils.genpx(getActivity(), 10),
						BaseUtils.genpx(getActivity(), 10));
				btBackToTop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						lv.setSelection(0);

					}
				});

				lv.setOnScrollListener(new AbsListView.OnScrollListener() {
					// The previous first visible position and its top offset, kept so the next
					// callback can tell which way the list moved.
					private int oldTop;
					private int oldFirstVisibleItem;

					@Override
					public void onScrollStateChanged(AbsListView view,
													 int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view,
										 int firstVisibleItem, int visibleItemCount,
										 int totalItemCount) {
						// The top offset of the first visible child; it is 0 when the list has no
						// children.
						View firstChild = lv.getChildAt(0);
						int tempTop;
						if (firstChild == null) {
							tempTop = 0;
						} else {
							tempTop = firstChild.getTop();
						}
						// show the back-to-top button while scrolling up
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

						// The item count includes the header. With 21 items, load-more starts once
						// position 20 is visible.
						if (view.getLastVisiblePosition() >= totalItemCount - 1) {
							if (!isLoading) {
								// loading more
								page = Integer.parseInt(requestBao.getPage()) + 1;
								requestBao.setPage(page + "");
								isLoading = true;
								new LoadNew(true)
										.execute(daoChild
												.getSource_api()
												.get(daoChild.getPositionSource())
												.getFunction_list());
							}
						}

						// Only the page the pager is showing moves the shared action bar and tab
						// strip. Scrolled away from the top, the action bar sits at -100 dp and
						// the tabs at -50 dp, both off screen. At the top, the action bar follows
						// the first child's top and the tabs sit 50 dp below it.
						if (position == ((Home) getActivity()).viewPager.getCurrentItem()) {
							int dp50 = BaseUtils.genpx(getActivity(), 50);
							BaseActionbar actionbar = ((Home) getActivity()).actionbar;
							SlidingTabLayout slidingTabLayout = ((Home) getActivity()).slidingTabLayout;
							if (firstVisibleItem != 0) {
								ViewHelper.setY(actionbar, -dp50 * 2);
								ViewHelper.setY(slidingTabLayout, -dp50 * 2 + dp50);
							} else {
								View v = lv.getChildAt(0);
								if (v != null) {
									int top = v.getTop();
									ViewHelper.setY(actionbar, top);
									ViewHelper.setY(slidingTabLayout, top + dp50);
								}
							}
						}


						// Pull-to-refresh is allowed only when the first row sits exactly at the
						// top. If the list has no children, getChildAt(0) returns null and the
						// call on it throws; that exception is caught and the current enabled
						// state stays as it was.
						try {
							if (firstVisibleItem != 0) {
								mSwipeRefresh.setEnabled(false);
							} else {
								View topView = lv.getChildAt(0);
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
				new LoadNew(false).execute(daoChild.getSource_api()
						.get(daoChild.getPositionSource()).getFunction_list());
				break;
			case 1:
				lv.setVisibility(View.GONE);
				orderLayout2.setVisibility(View.GONE);
				orderLayout1.setVisibility(View.VISIBLE);
				// The Handler is created on the main thread, so the runnable runs there after 500
				// ms. Until then onTouchLayoutListener1 is null.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onTouchLayoutListener1 = new OnTouchLayoutListener1(
								getActivity(), orderLayout1,
								new OnTouchLayoutListener1.TouchUpDownListener() {

									@Override
									public void onTop(boolean isTop) {
										// The layout reports whether it is at its top, and
										// pull-to-refresh follows that.
										mSwipeRefresh.setEnabled(isTop);
									}

									@Override
									public void onLoadMore(boolean showLoading) {
										// Uses the same isLoading guard as the list scroll.
										// showLoading decides whether the refresh spinner is shown
										// while the next page loads.
										if (!isLoading) {
											// loading more
											if (showLoading) {
												mSwipeRefresh.setRefreshing(true);
											}
											page = Integer.parseInt(requestBao
													.getPage()) + 1;
											requestBao.setPage(page + "");
											isLoading = true;
											new LoadNew(true)
													.execute(daoChild
															.getSource_api()
															.get(daoChild
																	.getPositionSource())
															.getFunction_list());
										}
									}

									@Override
									public void onClick(int position) {
										// Positions here index the list directly, because this
										// layout has no header row.
										try {
											if (position < list.size()) {
												if (!list.get(position)
														.getNews_id()
														.equals("thumbnail")) {
													try {
														Intent it = new Intent(
																getActivity(),
																Detail.class);
														list.get(position)
																.setFunctionName(
																		daoChild.getSource_api()
																				.get(daoChild
																						.getPositionSource())
																				.getFunction_details());
														application.clearListLienQuan();
														for (int i = 0; i < 6; i++) {
															if (list.size() > position
																	+ i) {
																list.get(
																		position
																				+ i)
																		.setFunctionName(
																				daoChild.getSource_api()
																						.get(daoChild
																								.getPositionSource())
																						.getFunction_details());
																application.addListLienQuan(list
																		.get(position
																				+ i));
															}
														}
														it.putExtra("daoNew",
																list
																		.get(position));
														it.putExtra("color",
																daoChild.getColor());
														requestBao
																.setRequest_content("");
														application
																.setDaoRequestBao(requestBao);
														getActivity()
																.startActivityForResult(
																		it,
																		Constant.REQUEST_CODE_DETAIL_SCREEN);
														getActivity()
																.overridePendingTransition(
																		R.anim.in_from_right,
																		R.anim.out_to_left);
														application.dbHelper
																.addFavorite(code_paper);
													} catch (Exception e) {
														Log.e("error start detail single activity: " + e.getMessage());
													}
												}
											}
										} catch (Exception e) {
											Log.e("error start detail single activity: " + e.getMessage());
										}
									}

									@Override
									public void next() {
									}

									@Override
									public void back() {
									}
								}, list);
						orderLayout1.setOnTouchListener(onTouchLayoutListener1);
						new LoadNew(false).execute(daoChild.getSource_api()
								.get(daoChild.getPositionSource())
								.getFunction_list());
					}
				}, 500);
				break;
			case 2:
				lv.setVisibility(View.GONE);
				orderLayout2.setVisibility(View.VISIBLE);
				// Sets style 2 on this layout before its touch listener is built.
				orderLayout2.setStyle(2);
				orderLayout1.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onTouchLayoutListener2 = new OnTouchLayoutListener2(
								getActivity(), orderLayout2,
								new OnTouchLayoutListener2.TouchUpDownListener() {

									@Override
									public void onTop(boolean isTop) {
										mSwipeRefresh.setEnabled(isTop);
									}

									@Override
									public void onLoadMore(boolean showLoading) {
										if (!isLoading) {
											// loading more
											if (showLoading) {
												mSwipeRefresh.setRefreshing(true);
											}
											page = Integer.parseInt(requestBao
													.getPage()) + 1;
											requestBao.setPage(page + "");
											isLoading = true;
											new LoadNew(true)
													.execute(daoChild
															.getSource_api()
															.get(daoChild
																	.getPositionSource())
															.getFunction_list());
										}
									}

									@Override
									public void onClick(int position) {
										try {
											if (position < list.size()) {
												if (!list.get(position)
														.getNews_id()
														.equals("thumbnail")) {
													try {
														Intent it = new Intent(
																getActivity(),
																Detail.class);
														list.get(position)
																.setFunctionName(
																		daoChild.getSource_api()
																				.get(daoChild
																						.getPositionSource())
																				.getFunction_details());
														application.clearListLienQuan();
														for (int i = 0; i < 6; i++) {
															if (list.size() > position
																	+ i) {
																list.get(
																		position
																				+ i)
																		.setFunctionName(
																				daoChild.getSource_api()
																						.get(daoChild
																								.getPositionSource())
																						.getFunction_details());
																application.addListLienQuan(list
																		.get(position
																				+ i));
															}
														}
														it.putExtra("daoNew",
																list
																		.get(position));
														it.putExtra("color",
																daoChild.getColor());
														requestBao
																.setRequest_content("");
														application
																.setDaoRequestBao(requestBao);
														getActivity()
																.startActivityForResult(
																		it,
																		Constant.REQUEST_CODE_DETAIL_SCREEN);
														getActivity()
																.overridePendingTransition(
																		R.anim.in_from_right,
																		R.anim.out_to_left);
														application.dbHelper
																.addFavorite(code_paper);
													} catch (Exception e) {
														Log.e("error start detail single activity: " + e.getMessage());
													}
												}
											}
										} catch (Exception e) {
											Log.e("error start detail single activity: " + e.getMessage());
										}
									}

									@Override
									public void next() {
									}

									@Override
									public void back() {
									}
								}, list);
						orderLayout2.setOnTouchListener(onTouchLayoutListener2);
						new LoadNew(false).execute(daoChild.getSource_api()
								.get(daoChild.getPositionSource())
								.getFunction_list());
					}
				}, 500);
				break;
			default:
				break;
		}
	}

	/**
	 * One step of a load chain. Each instance is executed once. Its work runs on a worker thread
	 * and its result is applied on the main thread. A step returning 2 starts another LoadNew with
	 * the same isLoadMore flag.
	 */
	class LoadNew extends AsyncTask<String, Void, Integer> {
		/**
		 * The script function to run next, set when the script asks for an HTTP round trip first.
		 */
		String functionnext = "";
		boolean isLoadMore = false;
		// the page's rows, put in the list on the main thread
		ArrayList<DAONew> loaded = new ArrayList<DAONew>();

		LoadNew(boolean isLoadMore) {
			this.isLoadMore = isLoadMore;
		}

		// 0: error or no data, 1: data loaded, 2: call functionnext with the fetched response
		@Override
		protected Integer doInBackground(String... params) {
			// Stays 0 on any exception, which onPostExecute treats like an empty result.
			Integer reuslt = 0;
			try {
				// The script receives requestBao as JSON and returns JSON with is_error,
				// is_next_function, and either a request description or data.
				String jsonString = application.callJS(params[0], application.gson
						.toJson(requestBao));
				Log.v("js function: " + params[0] + " result: " + jsonString);
				JSONObject jsonResult = new JSONObject(jsonString);
				if (jsonResult.getBoolean("is_error")) {
					return reuslt;
				}
				// The script has described an HTTP request. Its url, method and headers, plus the
				// optional temp_data, go into requestBao. The response body and headers are stored
				// back into requestBao, and the step returns 2 so the next function receives them.
				if (jsonResult.getBoolean("is_next_function")) {
					functionnext = jsonResult.getString("next_function");
					requestBao.setRequest_url(jsonResult
							.getJSONObject("request").getString("url"));
					requestBao.setRequest_method(jsonResult
							.getJSONObject("request").getString("method"));
					requestBao
							.setRequest_header(jsonResult
									.getJSONObject("request")
									.getJSONObject("header").toString());
					try {
						// temp_data is optional. A missing key throws and is ignored, leaving the
						// previous value in requestBao.
						requestBao.setTemp_data(jsonResult.getString("temp_data"));
					} catch (Exception e) {

					}

					JSONObject jsonObjectHeader = jsonResult.getJSONObject(
							"request").getJSONObject("header");
					Headers headers;
					@SuppressWarnings("unchecked")
					Iterator<String> keys = jsonObjectHeader.keys();
					// The JSON header object is copied into a map so OkHttp's Headers.of can build
					// the header set.
					HashMap<String, String> mapHeader = new HashMap<String, String>();
					while (keys.hasNext()) {
						String key = keys.next();
						String value = jsonObjectHeader.getString(key);
						mapHeader.put(key, value);
					}
					headers = Headers.of(mapHeader);
					Request request = null;
					// Only the exact string "GET" is sent as a GET. Any other method is sent as a
					// POST carrying the script's stringparams as its body.
					if (requestBao.getRequest_method().equals("GET")) {
						request = new Request.Builder()
								.url(requestBao.getRequest_url().replaceAll(
										" ", "%20")).headers(headers).build();
					} else {
						MediaType mediaType;
						try {
							// Uses the Content-Type header the script supplied. If parsing throws,
							// JSON in UTF-8 is used.
							mediaType = MediaType.parse(mapHeader
									.get("Content-Type"));
						} catch (Exception e) {
							mediaType = MediaType
									.parse("application/json; charset=utf-8");
						}
						// body of the POST request
						String paramsPOST = jsonResult.getJSONObject("request")
								.getString("stringparams");
						RequestBody body = RequestBody
								.create(mediaType, paramsPOST);
						request = new Request.Builder()
								.url(requestBao.getRequest_url().replaceAll(
										" ", "%20")).headers(headers).post(body)
								.build();
					}

					if (request != null) {
						// A blocking call, which is allowed here because this runs on the worker
						// thread. The whole body is read into a string.
						Response response = application.getOkHttpClient()
								.newCall(request).execute();
						requestBao.setRequest_content(response.body().string());

						JSONObject jsonObjectHeaderResponse = new JSONObject();
						Headers headerResponse = response.headers();
						// The response headers are flattened into a JSON object. JSONObject.put
						// overwrites, so for a repeated header name only the last value is kept.
						for (int i = 0; i < headerResponse.size(); i++) {
							jsonObjectHeaderResponse.put(
									headerResponse.name(i),
									headerResponse.value(i));
						}

						requestBao
								.setRequest_header_response(jsonObjectHeaderResponse
										.toString());
						reuslt = 2;
						return reuslt;
					} else {
						return reuslt;
					}
				} else {
					// data is read as a string and parsed, so the script may send either an array
					// or a string that holds one.
					JSONArray jsonArray = new JSONArray(
							jsonResult.getString("data"));
					// A fresh load resets the thumbnail counter before the empty check, and its rows
					// replace the list. An empty first page returns 0, which moves on to the next
					// source.
					if (!isLoadMore) {
						currentPosition = 0;
					}
					if (jsonArray.length() == 0) {
						return 0;
					}
					DAONew dao;
					DAONew daoThumbnail = new DAONew();
					daoThumbnail.setNews_id("thumbnail");
					for (int i = 0; i < jsonArray.length(); i++) {
						// Uses S = start and O = offset from the thumbnail config. In style 0, a
						// placeholder row goes in front of the article whose counter equals S, and
						// in front of the one whose counter equals S+O, after which the counter
						// drops back to S. With S = 3 and O = 5 on a fresh load, placeholders come
						// before articles 3, 8, 13 and so on.
						if (style == 0) {
							if (currentPosition == application.baseConfig
									.getThumnail_config()
									.getStart_video_show_thumbai()) {
								loaded.add(daoThumbnail);
							}
							if (currentPosition == application.baseConfig
									.getThumnail_config()
									.getStart_video_show_thumbai()
									+ application.baseConfig
									.getThumnail_config()
									.getOffset_video_to_show_thumbai()) {
								loaded.add(daoThumbnail);
								currentPosition = application.baseConfig
										.getThumnail_config()
										.getStart_video_show_thumbai();
							}
						}

						String tempJSON = jsonArray.getJSONObject(i)
								.toString();
						dao = application.gson.fromJson(tempJSON,DAONew.class);
						// Each row takes the category color.
						dao.setColor(daoChild.getColor());
						// Style 2 uses the same counter, but it flags the article itself as a
						// thumbnail instead of inserting a placeholder row.
						if (style == 2) {
							if (currentPosition == application.baseConfig
									.getThumnail_config()
									.getStart_video_show_thumbai()) {
								dao.setThumbnail(true);
							}
							if (currentPosition == application.baseConfig
									.getThumnail_config()
									.getStart_video_show_thumbai()
									+ application.baseConfig
									.getThumnail_config()
									.getOffset_video_to_show_thumbai()) {
								dao.setThumbnail(true);
								currentPosition = application.baseConfig
										.getThumnail_config()
										.getStart_video_show_thumbai();
							}
						}

						loaded.add(dao);

						// The last row's id and date are kept in requestBao for the script to use
						// when it requests the next page.
						if (i == jsonArray.length() - 1) {
							requestBao.setTopic_id_end(dao.getNews_id());
							requestBao.setTime_last(dao.getDate());
						}
						// Only article rows advance the counter; placeholder rows do not.
						currentPosition++;
					}

					if (loaded.size() == 0) {
						reuslt = 0;
					} else {
						reuslt = 1;
					}
				}

			} catch (Exception e) {
				Log.e("error js : " + e.getMessage());
			}
			return reuslt;
		}

		/**
		 * Runs on the main thread. Result 1 applies the rows, 0 either stops a load-more or tries
		 * the next source, and 2 runs the next script function.
		 */
		@Override
		protected void onPostExecute(Integer res) {
			super.onPostExecute(res);
			Log.v("onPostExecute fragmentViewPagerHomeScreenNew: " + res);
			try {
				if (res == 1) {
					{
						// A fresh load replaces the list; a load-more appends to it.
						if (!isLoadMore) {
							list.clear();
						}
						list.addAll(loaded);
						tvError.setVisibility(View.GONE);
						tvOffline.setVisibility(View.GONE);
						tvTryAgain.setVisibility(View.GONE);
						mSwipeRefresh.setRefreshing(false);
						mLoadingCustom.setImageBitmap(null);

						switch (style) {
							case 0:
								lv.setVisibility(View.VISIBLE);
								orderLayout2.setVisibility(View.GONE);
								orderLayout1.setVisibility(View.GONE);

								adapter.notifyDataSetChanged();
								if (!isLoadMore) {
									// Only a fresh load jumps back to the first row.
									lv.setSelection(0);
								}
								break;
							case 1:
								lv.setVisibility(View.GONE);
								orderLayout2.setVisibility(View.GONE);
								orderLayout1.setVisibility(View.VISIBLE);

								onTouchLayoutListener1.notifyData(isLoadMore);
								break;
							case 2:
								lv.setVisibility(View.GONE);
								orderLayout2.setVisibility(View.VISIBLE);
								orderLayout1.setVisibility(View.GONE);

								onTouchLayoutListener2.notifyData(isLoadMore);
								break;
							default:
								break;
						}

						// The only place loading is marked finished, which lets load-more run
						// again.
						isLoading = false;
					}
				} else if (res == 0) {
					// A failed load-more only stops the spinner. The page number it already
					// advanced is kept.
					if (isLoadMore) {
						mSwipeRefresh.setRefreshing(false);
					} else {
						// try the next source of this category
						int pos = daoChild.getPositionSource();
						pos++;
						if (pos < daoChild.getSource_api().size()) {
							Log.d("next nguon");
							daoChild.setPositionSource(pos);
							requestBao.setUrl_source_api(daoChild
									.getSource_api()
									.get(daoChild.getPositionSource())
									.getUrl());
							requestBao.setCode_source_api(daoChild
									.getSource_api()
									.get(daoChild.getPositionSource())
									.getCode());
							page = 1;
							requestBao.setPage(page + "");
							new LoadNew(false).execute(daoChild
									.getSource_api()
									.get(daoChild.getPositionSource())
									.getFunction_list());
						} else {
							// Every source is used up, so the list is emptied and the error,
							// offline and try-again texts are shown.
							Log.d("het nguon de next");
							mLoadingCustom.setImageBitmap(null);
							tvError.setVisibility(View.VISIBLE);
							tvOffline.setVisibility(View.VISIBLE);
							tvTryAgain.setVisibility(View.VISIBLE);
							mSwipeRefresh.setRefreshing(false);
							list.clear();
							switch (style) {
								case 0:
									lv.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
									break;
								case 1:
									orderLayout1.setVisibility(View.GONE);
									onTouchLayoutListener1.notifyData(isLoadMore);
									break;
								case 2:
									orderLayout2.setVisibility(View.GONE);
									onTouchLayoutListener2.notifyData(isLoadMore);
									break;
								default:
									break;
							}

						}
					}

				} else if (res == 2) {
					// Chains the next script function; its input includes the HTTP response this
					// step stored in requestBao.
					new LoadNew(isLoadMore).execute(functionnext);
				}
			} catch (Exception e) {
				// If applying a fresh load's result throws, the page gets the same error state as
				// when every source is used up. For a load-more only the spinner stops.
				Log.e("error onPost fragment list tin: " + e.getMessage());
				mLoadingCustom.setImageBitmap(null);
				mSwipeRefresh.setRefreshing(false);
				if (!isLoadMore) {
					tvError.setVisibility(View.VISIBLE);
					tvOffline.setVisibility(View.VISIBLE);
					tvTryAgain.setVisibility(View.VISIBLE);
					list.clear();
					switch (style) {
						case 0:
							lv.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
							break;
						case 1:
							orderLayout1.setVisibility(View.GONE);
							onTouchLayoutListener1.notifyData(isLoadMore);
							break;
						case 2:
							orderLayout2.setVisibility(View.GONE);
							onTouchLayoutListener2.notifyData(isLoadMore);
							break;
						default:
							break;
					}

				}
			}
		}
	}
}
