/*
 * Acts as an ad host inside a Robolectric activity. It instantiates the adapter reflectively by
 * class name, initializes it, prints both version triples, then loads the single format named by
 * the "format" system property (interstitial by default). A Host object records the loaded ad and
 * prints every callback the adapter forwards. The server parameter comes from the "parameter"
 * property, and "context=application" replaces the activity with the application context.
 * Full-screen ads are shown twice, so the output shows a normal show followed by the second-show
 * outcome. A banner is attached to the activity and the main looper idled so that its impression
 * fires.
 */
package com.dorlebex.mediation.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Plays the part of the AdMob SDK, the program that loads this adapter and is not to be had here: it creates the
 * adapter by class name, loads one ad format and shows it, and prints what the adapter reports. Run it as the
 * README says, e.g. mvn -q test -Dtest=AdMobHostExample -Dformat=rewarded -Dparameter='{"AppID":"app-1","Token":"token-1"}'
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobHostExample {

    @Test
    public void run() throws Exception {
        // setup() drives the activity through creation to the resumed state, so it can later host
        // a content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the application context the adapter fails every format with code 1, as the adapter
        // test checks for a non-Activity context.
        Context context = "application".equals(System.getProperty("context")) ? activity.getApplication() : activity;
        Bundle serverParameters = new Bundle();
        // A missing property becomes an empty string, which the adapter rejects with "Empty AppID
        // and Token" unless the SDK is already started.
        serverParameters.putString("parameter", System.getProperty("parameter", ""));

        // Creating the adapter by class name, as the host does, needs a public no-argument
        // constructor.
        Adapter adapter = (Adapter) Class.forName("com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapter")
                .getDeclaredConstructor().newInstance();
        // No ad unit configurations are passed; success is printed only if the adapter calls the
        // completion callback.
        adapter.initialize(context, () -> System.out.println("initialize: succeeded"), Collections.emptyList());
        System.out.println("adapter version: " + version(adapter.getVersionInfo()));
        System.out.println("SDK version: " + version(adapter.getSDKVersionInfo()));

        switch (System.getProperty("format", "interstitial")) {
            case "interstitial":
                Host<MediationInterstitialAd, MediationInterstitialAdCallback> interstitial = new Host<>();
                adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters), interstitial);
                // Only onSuccess sets ad, so after a failure (already printed by onFailure)
                // nothing is shown. This check relies on the load reporting before
                // loadInterstitialAd returns.
                if (interstitial.ad != null) {
                    interstitial.ad.showAd(activity);
                    // Each Dorlebex interstitial shows once, so this second call prints "failed to
                    // show" with an "already shown" message instead of a second open, impression
                    // and close.
                    interstitial.ad.showAd(activity);
                }
                break;
            case "rewarded":
                Host<MediationRewardedAd, MediationRewardedAdCallback> rewarded = new Host<>();
                adapter.loadRewardedAd(new MediationRewardedAdConfiguration(context, serverParameters), rewarded);
                if (rewarded.ad != null) {
                    rewarded.ad.showAd(activity);
                    // Repeats the double show for the rewarded format.
                    rewarded.ad.showAd(activity);
                }
                break;
            case "banner":
                Host<MediationBannerAd, MediationBannerAdCallback> banner = new Host<>();
                adapter.loadBannerAd(new MediationBannerAdConfiguration(context, serverParameters), banner);
                if (banner.ad != null) {
                    // Attaching the view to the activity is what makes the banner count its
                    // impression.
                    activity.setContentView(banner.ad.getView());
                    // Runs the queued main-thread work, during which the view reaches the window
                    // and "impression" is printed before the test ends.
                    ShadowLooper.idleMainLooper();
                }
                break;
            default:
                System.out.println("format must be interstitial, rewarded or banner");
        }
    }

    /**
     * Joins the three parts with dots, e.g. VersionInfo(2, 0, 3) prints as "2.0.3".
     */
    private static String version(VersionInfo versionInfo) {
        return versionInfo.getMajorVersion() + "." + versionInfo.getMinorVersion() + "." + versionInfo.getMicroVersion();
    }

    /** The host's side of one load: keeps the ad and prints each callback that the adapter forwards. */
    @SuppressWarnings("unchecked")
    private static class Host<A, C> implements MediationAdLoadCallback<A, C>,
            MediationInterstitialAdCallback, MediationRewardedAdCallback, MediationBannerAdCallback {
        /**
         * Null until onSuccess runs.
         */
        A ad;

        @Override
        public C onSuccess(A mediationAd) {
            System.out.println("load: succeeded");
            ad = mediationAd;
            // One Host object serves as the event callback for every format, since it implements
            // all three callback interfaces. The cast is unchecked, hence the class annotation.
            return (C) this;
        }

        @Override
        public void onFailure(AdError adError) {
            System.out.println("load: failed, code " + adError.getCode() + ", domain " + adError.getDomain()
                    + ", message " + adError.getMessage());
        }

        @Override
        public void onAdOpened() {
            System.out.println("opened");
        }

        @Override
        public void reportAdImpression() {
            System.out.println("impression");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // For the default reward this prints an empty type and amount 1.
            System.out.println("reward: type '" + rewardItem.getType() + "', amount " + rewardItem.getAmount());
        }

        @Override
        public void onAdClosed() {
            System.out.println("closed");
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            System.out.println("failed to show: code " + adError.getCode() + ", message " + adError.getMessage());
        }
    }
}
