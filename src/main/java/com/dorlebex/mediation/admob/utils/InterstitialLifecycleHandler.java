/*
 * Load outcomes from Dorlebex go to AdMob's load callback. A success also stores the Dorlebex ad
 * and keeps the show callback that AdMob's onSuccess returns. Display events from Dorlebex are
 * then forwarded to that show callback, and AdMob's showAd call is passed on to the stored ad.
 */
package com.dorlebex.mediation.admob.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapter;

import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAd;
import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAdCallback;
import net.dorlebex.sdk.DorlebexError;

/**
 * Bridges one Dorlebex interstitial to AdMob. It is both the Dorlebex load callback and the
 * MediationInterstitialAd returned to AdMob, with one instance per load request.
 */
public class InterstitialLifecycleHandler implements DorlebexInterstitialAdCallback, MediationInterstitialAd {

    @Nullable
    DorlebexInterstitialAd mAd;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> admobLoadCallback;
    @Nullable
    private MediationInterstitialAdCallback admobShowCallback;

    public InterstitialLifecycleHandler(@NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> admobLoadCallback) {
        this.admobLoadCallback = admobLoadCallback;
    }

    @Override
    public void onAdLoaded(DorlebexInterstitialAd dorlebexInterstitialAd) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdLoaded");
        // The ad is stored before onSuccess so it is already in place when AdMob receives this
        // object and may call showAd.
        mAd = dorlebexInterstitialAd;
        admobShowCallback = admobLoadCallback.onSuccess(this);

    }

    @Override
    public void onAdFailedToLoad(DorlebexError dorlebexError) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdFailedToLoad " + dorlebexError.toString());
        // Load failures become code-0 AdErrors in the Dorlebex domain, with the error's toString()
        // as the message.
        admobLoadCallback.onFailure(DorlebexAdMobAdapter.getAdError(dorlebexError));
    }

    @Override
    public void onAdShown(DorlebexInterstitialAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdShown");
        admobShowCallback.onAdOpened();
    }

    @Override
    public void onAdFailedToShow(DorlebexInterstitialAd ad, DorlebexError dorlebexError) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdFailedToShow " + dorlebexError.toString());
        admobShowCallback.onAdFailedToShow(DorlebexAdMobAdapter.getAdError(dorlebexError));
    }

    @Override
    public void onAdImpression(DorlebexInterstitialAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdImpression");
        admobShowCallback.reportAdImpression();
    }

    @Override
    public void onAdClosed(DorlebexInterstitialAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial onAdClosed");
        admobShowCallback.onAdClosed();
    }

    @Override
    public void showAd(@NonNull Context context) {
        Log.d(DorlebexAdMobAdapter.TAG, "Interstitial showAd");
        if (mAd != null) {
            mAd.show();
        } else {
            Log.d(DorlebexAdMobAdapter.TAG, "Interstitial showAd no ad to show");
            // If no load succeeded, the show callback is null too, so the failure is only logged
            // and AdMob is not told.
            if (admobShowCallback != null) {
                admobShowCallback.onAdFailedToShow(DorlebexAdMobAdapter.getNoAdOnShowError());
            }
        }
    }
}
