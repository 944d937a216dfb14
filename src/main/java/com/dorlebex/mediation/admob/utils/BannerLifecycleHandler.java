/*
 * Adapts one Dorlebex banner load to AdMob. loadAd asks the Dorlebex SDK for a banner with this
 * object as its listener, and the SDK's callbacks become AdMob calls. On load, the banner is kept
 * and this object is handed to AdMob's load callback as the banner ad. The callback AdMob returns
 * from onSuccess then receives the impression. A load error is converted by the adapter's
 * getAdError and reported as a failure. getView gives AdMob the banner's view, so it needs
 * onAdLoaded to have run first.
 */
package com.dorlebex.mediation.admob.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapter;

import net.dorlebex.ads.banner.DorlebexBannerAd;
import net.dorlebex.ads.banner.DorlebexBannerAdCallback;
import net.dorlebex.sdk.DorlebexError;

/**
 * Bridges one Dorlebex banner to AdMob. It is both the Dorlebex load callback and the
 * MediationBannerAd returned to AdMob, with one instance per load request.
 */
public class BannerLifecycleHandler implements DorlebexBannerAdCallback, MediationBannerAd {

    /**
     * Package-private; set only by onAdLoaded and read by getView.
     */
    @Nullable
    DorlebexBannerAd mAd;
    private final Activity activity;
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> admobLoadCallback;
    @Nullable
    private MediationBannerAdCallback admobShowCallback;

    public BannerLifecycleHandler(@NonNull Activity activity, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> admobLoadCallback) {
        this.activity = activity;
        this.admobLoadCallback = admobLoadCallback;
    }

    public void loadAd() {
        Log.d(DorlebexAdMobAdapter.TAG, "Banner loadAd");
        // The result arrives through onAdLoaded or onAdFailedToLoad rather than as a return value.
        DorlebexBannerAd.load(activity, this);
    }

    @Override
    public void onAdLoaded(DorlebexBannerAd dorlebexBannerAd) {
        Log.d(DorlebexAdMobAdapter.TAG, "Banner onAdLoaded");
        // Stored before onSuccess is called, so a getView call made while AdMob handles onSuccess
        // already finds the banner.
        mAd = dorlebexBannerAd;
        // The impression below forwards to the callback that AdMob hands back from onSuccess.
        admobShowCallback = admobLoadCallback.onSuccess(this);
    }

    @Override
    public void onAdFailedToLoad(DorlebexError dorlebexError) {
        Log.d(DorlebexAdMobAdapter.TAG, "Banner onAdFailedToLoad " + dorlebexError.toString());
        // getAdError turns the SDK error into an AdError in the adapter's error domain, and the
        // host only ever sees that AdError.
        admobLoadCallback.onFailure(DorlebexAdMobAdapter.getAdError(dorlebexError));
    }

    @Override
    public void onAdImpression(DorlebexBannerAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Banner onAdImpression");
        // The SDK reports this once the banner's view is attached to a window, so it comes after
        // AdMob has taken the view from getView (the adapter test checks that no impression is
        // reported before attachment).
        admobShowCallback.reportAdImpression();
    }

    @NonNull
    @Override
    public View getView() {
        // Returns the same View each time for this banner.
        return mAd.getView();
    }
}
