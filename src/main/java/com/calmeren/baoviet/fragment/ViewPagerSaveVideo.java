/*
 * Fragment that lists saved videos and opens the Video screen in offline mode for a tapped row.
 * Like the saved-news fragment, it inflates and binds its layout once, keeps it in `view`, and
 * re-wraps it in a fresh FrameLayout on each onCreateView. initview sets the adapter and click
 * handler on that first inflation. The whole list is handed to the player through the application
 * object, with the row index as an extra.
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

import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.dao.DAOVideo;
import com.calmeren.baoviet.utils.Constant;
import com.calmeren.docbao.baomoi24h.new2017.R;

import java.util.ArrayList;

public class ViewPagerSaveVideo extends Fragment {

	/**
	 * Kept across view recreation, so the adapter is set only once.
	 */
	private View view;
	/**
	 * Emptied before it is replaced so that `view` loses its parent and can be added to the new
	 * frame.
	 */
	private FrameLayout frame;
	@BindView(R.id.fragment_listview_save)
	ListView lv;
	private MainApplication application;
	public static ViewPagerSaveVideo newInstance() {
		ViewPagerSaveVideo fragment = new ViewPagerSaveVideo();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for handing the video list to the next screen; this needs MainApplication to be
		// the app's Application class.
		application=(MainApplication) getActivity().getApplication();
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
	void initview(){
		viewPagerSaveVideo=new com.calmeren.baoviet.adapter.ViewPagerSaveVideo(getActivity());
		lv.setAdapter(viewPagerSaveVideo);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ArrayList<DAOVideo> listVideo=viewPagerSaveVideo.getList();
					// Positions beyond the adapter's list are ignored.
					if (position < listVideo.size()) {
	
						Intent it = new Intent(getActivity(),
								com.calmeren.baoviet.activity.Video.class);
						// The player receives the full list through the application and the start
						// index as "position", not a single video.
						it.putExtra("position",position);
						application.setListVideo(listVideo);
						// Tells the Video screen that the items are saved copies.
						it.putExtra("isOffline",true);
						getActivity().startActivityForResult(it,Constant.REQUEST_CODE_VIDEO_SCREEN);
						// The slide animation is applied right after the start call, which is when
						// overridePendingTransition takes effect.
						getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				}
			});
	}
	/**
	 * Adapter created in initview and read by the click handler.
	 */
	public com.calmeren.baoviet.adapter.ViewPagerSaveVideo viewPagerSaveVideo;
	
}
