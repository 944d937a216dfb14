/*
 * Ties a rewarded load to AdMob. A Dorlebex load success stores the ad and the show callback
 * returned by AdMob's onSuccess, and a load failure reaches the load callback as a code-0 error.
 * After that, the shown, failed-to-show, impression, closed and reward events from Dorlebex are
 * forwarded to the show callback, and showAd starts the stored ad.
 */
package com.dorlebex.mediation.admob.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapter;

import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd;
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAdCallback;
import net.dorlebex.sdk.DorlebexError;

/**
 * Bridges one Dorlebex rewarded ad to AdMob. It is both the Dorlebex load callback and the
 * MediationRewardedAd returned to AdMob, with one instance per load request.
 */
public class RewardedLifecycleHandler implements MediationRewardedAd, DorlebexRewardedAdCallback {

    @Nullable
    DorlebexRewardedAd mAd;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> admobLoadCallback;
    @Nullable
    private MediationRewardedAdCallback admobShowCallback;


    public RewardedLifecycleHandler(@NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> admobLoadCallback) {
        this.admobLoadCallback = admobLoadCallback;
    }

    @Override
    public void onAdLoaded(DorlebexRewardedAd dorlebexRewardedAd) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdLoaded");
        mAd = dorlebexRewardedAd;
        // mAd is assigned first so the ad is already stored when AdMob receives this object.
        this.admobShowCallback = admobLoadCallback.onSuccess(this);

    }

    @Override
    public void onAdFailedToLoad(DorlebexError dorlebexError) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdFailedToLoad " + dorlebexError.toString());
        // Same mapping as the interstitial handler: the toString() of the Dorlebex error becomes
        // the AdError message.
        admobLoadCallback.onFailure(DorlebexAdMobAdapter.getAdError(dorlebexError));
    }

    @Override
    public void onAdShown(DorlebexRewardedAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdShown");
        admobShowCallback.onAdOpened();
    }

    @Override
    public void onAdFailedToShow(DorlebexRewardedAd ad, DorlebexError dorlebexError) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdFailedToShow " + dorlebexError.toString());
        // Dorlebex show failures use code 0, while a show with no loaded ad uses code 100 from
        // getNoAdOnShowError.
        admobShowCallback.onAdFailedToShow(DorlebexAdMobAdapter.getAdError(dorlebexError));
    }

    @Override
    public void onAdImpression(DorlebexRewardedAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdImpression");
        admobShowCallback.reportAdImpression();
    }

    @Override
    public void onAdClosed(DorlebexRewardedAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onAdClosed");
        admobShowCallback.onAdClosed();
    }

    @Override
    public void onRewardReceived(DorlebexRewardedAd ad) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded onRewardReceived");
        // The Dorlebex callback supplies no reward type or amount, so AdMob's default reward item is
        // reported.
        admobShowCallback.onUserEarnedReward(RewardItem.DEFAULT_REWARD);
    }

    @Override
    public void showAd(@NonNull Context context) {
        Log.d(DorlebexAdMobAdapter.TAG, "Rewarded showAd");
        if (mAd != null) {
            mAd.show();
        } else {
            Log.d(DorlebexAdMobAdapter.TAG, "Rewarded showAd no ad to show");
            // Without a loaded ad there is also no show callback, since both are set in
            // onAdLoaded; the failure is then only logged.
            if (admobShowCallback != null) {
                admobShowCallback.onAdFailedToShow(DorlebexAdMobAdapter.getNoAdOnShowError());
            }
        }

    }
}
