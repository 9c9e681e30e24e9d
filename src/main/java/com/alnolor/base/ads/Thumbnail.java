/*
 * Fills one medium-rectangle ad slot with either a randomly chosen house promotion from the
 * application's shared config or a network banner from AdMob or Facebook. Construction inflates
 * the layout and takes the application's config, then callers use loadAds to pick a source, and
 * pause, resume and destroy to pass lifecycle events on to the network views. Network loads are
 * asynchronous: their listeners put the loaded view into the container and set isLoaded, so a
 * later loadAds call re-attaches the cached view instead of requesting again.
 */
package com.alnolor.base.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alnolor.base.BaseApplication;
import com.alnolor.base.R;
import com.alnolor.base.dao.BaseConfig;
import com.alnolor.base.utils.Log;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class Thumbnail extends RelativeLayout {
    private AdView mAdViewAbmob;
    private com.facebook.ads.AdView mAdViewFacebook;
    private View mView;
    private LinearLayout mLnrAdview;
    /**
     * The new instance assigned here is replaced in initView by the application's shared config.
     */
    private BaseConfig baseConfig = new BaseConfig();
    /**
     * Set true by whichever network listener reports a loaded ad; one flag covers both networks,
     * and nothing in this class sets it back to false.
     */
    private boolean isLoaded = false;
    private ImageView ivAdsVietmobi = null;

    public Thumbnail(Context context) {
        super(context);
        initView();
    }

    public Thumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Thumbnail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        mView = inflate(getContext(), R.layout.ads_banner, null);
        addView(mView);

        mLnrAdview = (LinearLayout) mView.findViewById(R.id.ads_banner_ll);
        // Clears any children the layout brought along, so the container holds only the ad view
        // added later.
        mLnrAdview.removeAllViews();

        // The cast requires the application to be a BaseApplication; otherwise construction throws
        // ClassCastException.
        baseConfig = ((BaseApplication) getContext().getApplicationContext()).baseConfig;
    }


    /**
     * Returns true when a house promo was set up or a cached network ad was re-attached; a first
     * network request returns false because that ad arrives later through its listener.
     */
    public boolean loadAds() {
        boolean result = false;
        try {
            // nextInt(100) yields 0 to 99, so the config value works as a percentage: with 30,
            // draws 0 to 29 pick the house promo and 30 to 99 fall through to a network; 0 never
            // picks it, and 100 or more always does when more_apps is non-empty.
            if (

                    new Random().nextInt(100) < baseConfig.getThumnail_config().getRandom_show_thumbai_hdv() && baseConfig.getMore_apps().size() > 0
                    ) {
                Log.d("show quang cao hdv. size more_apps: " + baseConfig.getMore_apps().size());
                ivAdsVietmobi = new ImageView(getContext());
                ivAdsVietmobi.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ivAdsVietmobi.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivAdsVietmobi.setAdjustViewBounds(true);

                // Each entry is equally likely to be picked.
                BaseConfig.more_apps more_apps = baseConfig.getMore_apps().get(new Random().nextInt(baseConfig.getMore_apps().size()));
                // With an empty thumbnail URL no image is loaded, yet result is still true and the
                // click listener is still set.
                if (!more_apps.getThumbai().equals(""))
                    Picasso.with(getContext()).load(more_apps.getThumbai()).into(ivAdsVietmobi, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The container is swapped only on success, so a failed download
                            // leaves it unchanged.
                            mLnrAdview.removeAllViews();
                            mLnrAdview.addView(ivAdsVietmobi);
                        }

                        @Override
                        public void onError() {

                        }
                    });
                // Set before the image load finishes, so true means the promo was requested, not
                // that it is shown.
                result = true;
                // The listener sits on the container rather than the image, so a tap anywhere in
                // the slot opens the store URL.
                mLnrAdview.setOnClickListener(new impleOnClick(more_apps.getUrl_store()));
            } else {
                // Any banner value other than "admob" goes to Facebook.
                if (baseConfig.getAds_network_new().getBanner().equals("admob")) {
                    result = loadAdmob();
                } else {
                    result = loadFacebook();
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a missing config section, is logged and reported as false.
            Log.e("error show adsview HDV: " + ex.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * The first call builds and requests a new ad and returns false; once onAdLoaded has set
     * isLoaded, calls re-add the existing view and return true.
     */
    private boolean loadAdmob() {
        Log.v("load admob thumbnail: " + baseConfig.getKey().getAdmob().getBanner());
        boolean result = false;
        if (!isLoaded) {

            AdRequest mAdRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();

            mAdViewAbmob = new com.google.android.gms.ads.AdView(getContext());
            mAdViewAbmob.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewAbmob.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mAdViewAbmob.setAdUnitId(baseConfig.getKey().getAdmob().getBanner());
            mAdViewAbmob.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failure leaves isLoaded false, so the next loadAds call builds and
                    // requests a fresh AdView.
                    Log.e("admob thumbnail fail: " + i);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("onAdLoaded banner");
                    isLoaded = true;
                    // Clearing first keeps a single child even if a promo image was added earlier.
                    mLnrAdview.removeAllViews();
                    mLnrAdview.addView(mAdViewAbmob);
                }
            });


            mAdViewAbmob.loadAd(mAdRequest);

        } else {
            mLnrAdview.removeAllViews();
            mLnrAdview.addView(mAdViewAbmob);
            result = true;

        }
        return result;
    }

    /**
     * Follows the same flow as loadAdmob, with the unit ID and size passed to the constructor.
     */
    private boolean loadFacebook() {
        Log.v("load facebook thumbnail: " + baseConfig.getKey().getFacebook().getBanner());
        boolean result = false;
        if (!isLoaded) {

            mAdViewFacebook = new com.facebook.ads.AdView(getContext(), baseConfig.getKey().getFacebook().getBanner(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            mAdViewFacebook.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("facebook thumbnail fail: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    isLoaded = true;
                    mLnrAdview.removeAllViews();
                    mLnrAdview.addView(mAdViewFacebook);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });


            mAdViewFacebook.loadAd();

        } else {
            mLnrAdview.removeAllViews();
            mLnrAdview.addView(mAdViewFacebook);
            result = true;

        }
        return result;
    }

    public void destroy() {
        if (mAdViewFacebook != null)
            mAdViewFacebook.destroy();
        if (mAdViewAbmob != null)
            mAdViewAbmob.destroy();
    }

    /**
     * Only the AdMob view is paused and resumed here; the Facebook view receives only destroy.
     */
    public void pause() {
        if (mAdViewAbmob != null)
            mAdViewAbmob.pause();
    }

    public void resume() {
        if (mAdViewAbmob != null)
            mAdViewAbmob.resume();
    }

    /**
     * An inner class, so onClick can reach the enclosing view's context.
     */
    class impleOnClick implements View.OnClickListener {

        String url_store = "";

        impleOnClick(String url_store) {
            this.url_store = url_store;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url_store));
            // startActivity throws ActivityNotFoundException if no installed app handles the
            // parsed URI.
            getContext().startActivity(i);
        }
    }


}
