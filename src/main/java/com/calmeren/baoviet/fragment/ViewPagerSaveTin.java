/*
 * Fragment that lists saved news items through an adapter and opens the Detail screen for a tapped
 * item. onCreate caches the application object. onCreateView inflates and binds the layout only on
 * its first call, keeps it in `view`, and on every call wraps that same view in a new FrameLayout.
 * initview runs once, on that first inflation, and installs the adapter and click handler.
 * `delete` forwards to the adapter and needs initview to have run first.
 */
package com.calmeren.baoviet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calmeren.baoviet.activity.Detail;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class ViewPagerSaveTin extends Fragment {

	/**
	 * Inflated layout kept across view recreation, so the list, its adapter and its scroll state
	 * are reused rather than rebuilt.
	 */
	private View view;
	/**
	 * Wrapper returned to the host; the old one is emptied first because `view` can only be added
	 * to the new frame once it has no parent.
	 */
	private FrameLayout frame;

	@BindView(R.id.fragment_listview_save)
	ListView lv;
	private MainApplication application;
	public static ViewPagerSaveTin newInstance() {
		ViewPagerSaveTin fragment = new ViewPagerSaveTin();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the app's Application class to be MainApplication, otherwise this cast throws.
		application = (MainApplication) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (frame != null) {
			frame.removeAllViews();
			frame = null;
		}
		frame = new FrameLayout(getActivity());
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_listview_save, container, false);
			ButterKnife.bind(this,view);
			initview();
		}
		frame.addView(view);
		return frame;
	}

	/**
	 * adapterViewPagerSave is only set by initview, so this must not be called before the first
	 * onCreateView.
	 */
	public void delete() {
		adapterViewPagerSave.changeDelete();
	}

	void initview() {
		adapterViewPagerSave = new com.calmeren.baoviet.adapter.ViewPagerSaveTin(getActivity(),true);
		lv.setAdapter(adapterViewPagerSave);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ArrayList<DAONew> list=adapterViewPagerSave.getList();
				// Ignores clicks on rows past the end of the adapter's list.
				if (position < list.size()) {

					Intent it = new Intent(getActivity(),
							Detail.class);
					// The item is tagged with the saved-items function name before it is sent to
					// Detail as the "daoNew" extra, along with its colour.
					list.get(position).setFunctionName(Constant.functionNameSave);
					it.putExtra("daoNew", list.get(position));
					it.putExtra("color", list.get(position).getColor());
					// A fresh RequestBao is stored on the application before Detail starts.
					application
							.setDaoRequestBao(new RequestBao());
					// Started through the host activity, so the result for
					// REQUEST_CODE_DETAIL_SCREEN is delivered to the activity rather than to this
					// fragment.
					getActivity()
							.startActivityForResult(
									it,
									Constant.REQUEST_CODE_DETAIL_SCREEN);
				
				}
		
				
			}
		});
	}
	/**
	 * Adapter for the saved list, created in initview; it is public so other code can reach it.
	 */
	public com.calmeren.baoviet.adapter.ViewPagerSaveTin adapterViewPagerSave;
	
}
