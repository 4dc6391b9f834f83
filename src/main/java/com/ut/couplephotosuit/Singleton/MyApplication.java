package com.ut.couplephotosuit.Singleton;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnetwork.StubAds;

/**
 * The app's Application: one instance, through which every screen shows its ads.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void showInterstitialAd() {
        StubAds.showInterstitial(this);
    }

    /**
     * Puts a banner into container once it has loaded, and hides loadingText then.
     */
    public void loadBannerAd(Activity activity, final FrameLayout container, final TextView loadingText) {
        final StubAds.Banner banner = new StubAds.Banner(activity);
        banner.load(new Runnable() {
            @Override
            public void run() {
                container.addView(banner);
                loadingText.setVisibility(View.GONE);
            }
        });
    }
}
