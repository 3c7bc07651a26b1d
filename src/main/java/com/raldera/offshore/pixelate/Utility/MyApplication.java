package com.raldera.offshore.pixelate.Utility;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.raldera.offshore.pixelate.R;
import com.zplesac.connectionbuddy.ConnectionBuddy;

/**
 * Application class: sets up the network checker and loads the interstitial ad shared by the
 * editor.
 */
public class MyApplication extends Application {
    /**
     * One ad, loaded at start and shared by every screen through this field.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so ConnectionBuddy is ready when screens
        // use it.
        ConnectionBuddy.getInstance().init(this);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Loading starts at launch so the ad may be ready by the time the editor wants it.
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
