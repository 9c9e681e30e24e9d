/*
 * Shows one image from a URL inside a fragment. newInstance stores the box's content as the URL
 * argument, onCreate reads it back, and onCreateView inflates the layout once, binds the views and
 * starts the load. Later view recreations reuse that inflated view, so only the first onCreateView
 * triggers a load.
 */
package com.calmeren.baoviet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.calmeren.baoviet.activity.MainApplication;
import com.calmeren.baoviet.customview.LoadingView;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.docbao.baomoi24h.new2017.R;

public class Image extends Fragment {
    @BindView(R.id.fragment_image_iv)
    ImageView iv;
    @BindView(R.id.fragment_image_pb)
    LoadingView pb;

    private MainApplication application;
    private View view;
    private FrameLayout frame;

    private String url="";

    /**
     * The fragment has to be created this way, because onCreate reads the URL from the arguments
     * bundle set here.
     */
    public static Image newInstance(BoxBody boxBody) {
        Bundle args = new Bundle();
        args.putString("url_image",boxBody.getContent());
        Image fragment = new Image();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application= (MainApplication) getActivity().getApplication();

        url=getArguments().getString("url_image");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the kept view from the previous frame; a view can have only one parent, so
        // addView below would throw otherwise.
        if(frame!=null){
            frame.removeAllViews();
            frame=null;
        }
        frame=new FrameLayout(getActivity());

        // the inflated view is kept and re-attached to a fresh frame on each call
        if (view==null){
            view=inflater.inflate(R.layout.fragment_image,container,false);
            // Binding has to happen before initview, which uses iv and pb.
            ButterKnife.bind(this,view);
            initview();
        }
        frame.addView(view);
        return frame;
    }
     void initview(){
        // An empty URL skips loading, which leaves the loading indicator showing.
        if(!url.equals("")){

            // With no placeholder, the image view stays blank until the load finishes.
            Picasso.with(getActivity()).load(url).noPlaceholder().into(iv, new Callback() {
                @Override
                public void onSuccess() {
                    pb.setImageBitmap(null);

                }

                @Override
                public void onError() {

                }
            });

        }
     }
}
