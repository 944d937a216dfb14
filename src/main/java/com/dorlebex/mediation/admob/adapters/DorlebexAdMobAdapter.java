/*
 * Every load method follows one sequence. A non-Activity context fails at once, and an already
 * initialized SDK goes straight to the load for that format. Otherwise initDorlebexSDK reads AppID
 * and Token from the request's server parameters and runs the load from its success callback. Each
 * load builds a new lifecycle handler, stores it in this adapter's field for that format and lets
 * the handler answer AdMob's load callback. Failures that happen before a handler exists become
 * AdMob errors through the static helpers at the end, which the handlers also use. The two version
 * methods turn dotted version strings into VersionInfo.
 */
package com.dorlebex.mediation.admob.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.dorlebex.mediation.admob.DorlebexSDKInfo;
import com.dorlebex.mediation.admob.utils.BannerLifecycleHandler;
import com.dorlebex.mediation.admob.utils.InterstitialLifecycleHandler;
import com.dorlebex.mediation.admob.utils.RewardedLifecycleHandler;

import java.util.List;

import net.dorlebex.ads.fullscreen.interstial.DorlebexInterstitialAd;
import net.dorlebex.ads.fullscreen.rewarded.DorlebexRewardedAd;
import net.dorlebex.sdk.Dorlebex;
import net.dorlebex.sdk.DorlebexError;
import net.dorlebex.sdk.DorlebexInitializationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdMob mediation adapter that passes interstitial, rewarded and banner requests to the Dorlebex SDK.
 * The SDK is initialized on the first ad load, not in initialize.
 */
public class DorlebexAdMobAdapter extends Adapter {

    /**
     * Error domain on every AdError built here; the lifecycle handlers get their errors through
     * these helpers, so they share it.
     */
    public static final String ERROR_DOMAIN = "Dorlebex";
    /**
     * Keys read from the JSON held in the "parameter" server value, for example
     * {"AppID":"a","Token":"t"}.
     */
    private static final String PUBLISHER_ID_KEY = "AppID";
    private static final String TOKEN_KEY = "Token";
    /**
     * Log tag also used by both lifecycle handler classes.
     */
    public static String TAG = "DorlebexAdMobAdapter";
    /**
     * Each load of a format assigns a new handler here, replacing the one from the previous load
     * of that format.
     */
    BannerLifecycleHandler bannerLifecycleHandler;
    InterstitialLifecycleHandler interstitialLifecycleHandler;
    RewardedLifecycleHandler rewardedLifecycleHandler;

    @Override
    public void initialize(
            Context context,
            InitializationCompleteCallback initializationCompleteCallback,
            List<MediationConfiguration> list) {
        // Reports success right away without touching the Dorlebex SDK. Real initialization waits for
        // the first ad load, because that is where the server parameters with AppID and Token are
        // available.
        Log.d(getClass().getSimpleName(), "initialized");
        initializationCompleteCallback.onInitializationSucceeded();
    }


    @Override
    public void loadInterstitialAd(
            MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        Log.d(TAG, "loadInterstitialAd called");
        Context context = mediationInterstitialAdConfiguration.getContext();

        // Dorlebex loads need an Activity. Any other Context fails at once with error code 1.
        if (!(context instanceof Activity)) {
            mediationAdLoadCallback.onFailure(getNonActivityAdError());
            return;
        }

        // Once the SDK is initialized, later requests skip initDorlebexSDK, so their server
        // parameters are not read.
        if (Dorlebex.isInitialized()) {
            loadInterstitialAd(mediationAdLoadCallback, (Activity) context);
            return;
        }

        // With missing credentials, initDorlebexSDK calls onInitError before it returns; otherwise
        // the outcome arrives through this listener from Dorlebex.initialize. In both cases an
        // init failure becomes a code-0 load failure that carries only the error's message.
        initDorlebexSDK(context, mediationInterstitialAdConfiguration, new DorlebexInitializationListener() {
            @Override
            public void onInitSuccess() {
                loadInterstitialAd(mediationAdLoadCallback, (Activity) context);
            }

            @Override
            public void onInitError(DorlebexError dorlebexError) {
                mediationAdLoadCallback.onFailure(getSDKInitError(dorlebexError.getMessage()));
            }
        });
    }

    /**
     * The handler is created before the load starts because it is the Dorlebex callback; from here
     * on the handler, not this adapter, calls AdMob's onSuccess or onFailure.
     */
    private void loadInterstitialAd(MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback, Activity activity) {
        interstitialLifecycleHandler = new InterstitialLifecycleHandler(mediationAdLoadCallback);
        DorlebexInterstitialAd.load(activity, interstitialLifecycleHandler);
    }


    @Override
    public void loadRewardedAd(
            final MediationRewardedAdConfiguration mediationRewardAdConfiguration,
            final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {

        Log.d(TAG, "loadRewardedAd");
        Context context = mediationRewardAdConfiguration.getContext();

        // Same gate as the interstitial path: a non-Activity context gives error code 1, an
        // initialized SDK loads at once, and anything else initializes first.
        if (!(context instanceof Activity)) {
            mediationAdLoadCallback.onFailure(getNonActivityAdError());
            return;
        }

        if (Dorlebex.isInitialized()) {
            loadRewardedAd(mediationAdLoadCallback, (Activity) context);
            return;
        }

        initDorlebexSDK(context, mediationRewardAdConfiguration, new DorlebexInitializationListener() {
            @Override
            public void onInitSuccess() {
                loadRewardedAd(mediationAdLoadCallback, (Activity) context);
            }

            @Override
            public void onInitError(DorlebexError dorlebexError) {
                mediationAdLoadCallback.onFailure(getSDKInitError(dorlebexError.getMessage()));
            }
        });

    }


    /**
     * Same pattern as the interstitial load: a fresh handler for each request, then the Dorlebex
     * load reports back to it.
     */
    private void loadRewardedAd(final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback, Activity activity) {
        rewardedLifecycleHandler = new RewardedLifecycleHandler(mediationAdLoadCallback);
        DorlebexRewardedAd.load(activity, rewardedLifecycleHandler);

    }

    @Override
    public void loadBannerAd(
            MediationBannerAdConfiguration mediationBannerAdConfiguration,
            MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {

        Log.d(TAG, "loadBannerAd called");
        Context context = mediationBannerAdConfiguration.getContext();

        if (!(context instanceof Activity)) {
            mediationAdLoadCallback.onFailure(getNonActivityAdError());
            return;
        }

        if (Dorlebex.isInitialized()) {
            loadBannerAd(mediationAdLoadCallback, (Activity) context);
            return;
        }

        initDorlebexSDK(context, mediationBannerAdConfiguration, new DorlebexInitializationListener() {
            @Override
            public void onInitSuccess() {
                loadBannerAd(mediationAdLoadCallback, (Activity) context);
            }

            @Override
            public void onInitError(DorlebexError dorlebexError) {
                mediationAdLoadCallback.onFailure(getSDKInitError(dorlebexError.getMessage()));
            }
        });
    }

    /**
     * Unlike the full-screen formats, the banner handler receives the Activity and starts the load
     * itself through loadAd.
     */
    private void loadBannerAd(MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback, Activity activity) {
        bannerLifecycleHandler = new BannerLifecycleHandler(activity, mediationAdLoadCallback);
        bannerLifecycleHandler.loadAd();
    }




    @Override
    public VersionInfo getVersionInfo() {
        String versionString = DorlebexSDKInfo.getMediationAdapterVersion();
        String[] versionArrays = versionString == null ? new String[0] : versionString.split("\\.");

        if (versionArrays.length >= 3) {
            int major = Integer.parseInt(versionArrays[0]);
            int minor = Integer.parseInt(versionArrays[1]);
            int micro = Integer.parseInt(versionArrays[2]);

            return new VersionInfo(major, minor, micro);
        }

        String logMessage = String.format(
                "Unexpected adapter version format: %s." + "Returning 0.0.0 for adapter version.", versionString);
        Log.w(TAG, logMessage);
        return new VersionInfo(0, 0, 0);

    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        String versionString = Dorlebex.getSDKVersion();
        // Same parsing as getVersionInfo, applied to the version reported by the Dorlebex SDK.
        String[] versionArrays = versionString.split("\\.");

        if (versionArrays.length >= 3) {
            int major = Integer.parseInt(versionArrays[0]);
            int minor = Integer.parseInt(versionArrays[1]);
            int micro = Integer.parseInt(versionArrays[2]);

            return new VersionInfo(major, minor, micro);
        }

        String logMessage = String.format("Unexpected SDK version format: %s." +
                "Returning 0.0.0 for SDK version.", versionString);
        Log.w(TAG, logMessage);
        return new VersionInfo(0, 0, 0);

    }

    /**
     * Turns the request's server parameters into SDK credentials, then either starts Dorlebex
     * initialization or fails the listener; the listener is the only way the caller learns the
     * result.
     */
    protected void initDorlebexSDK(Context context, MediationAdConfiguration mediationAdConfiguration, DorlebexInitializationListener dorlebexInitializationListener) {
        Bundle bundle = mediationAdConfiguration.getServerParameters();
        // Stays empty when the bundle or its "parameter" key is missing. org.json rejects empty
        // text with JSONException, so both credentials then stay null and the error 1000 branch
        // below runs.
        String serverParameter = "";
        if (bundle != null) {
            serverParameter = bundle.getString("parameter", "");
        }
        String dorlebexPublisherId = null;
        String dorlebexPublisherToken = null;

        // The keys are read independently, so an AppID that is present is kept even when Token is
        // absent, though the check below still rejects the pair. Malformed JSON is only logged,
        // which leaves both values null.
        try {
            JSONObject jsonObject = new JSONObject(serverParameter);
            if (jsonObject.has(PUBLISHER_ID_KEY)) {
                dorlebexPublisherId = jsonObject.getString(PUBLISHER_ID_KEY);
            } else {
                Log.d(TAG, "Dorlebex | PublisherId parameter - Token AppID");
            }
            if (jsonObject.has(TOKEN_KEY)) {
                dorlebexPublisherToken = jsonObject.getString(TOKEN_KEY);
            } else {
                Log.d(TAG, "Dorlebex | PublisherToken parameter - Token error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "Dorlebex | PublisherId parameter error");
        }

        // Both values must be non-empty, and TextUtils counts null as empty. Otherwise the
        // listener gets error 1000 synchronously and Dorlebex.initialize is never called.
        if (!TextUtils.isEmpty(dorlebexPublisherId) && !TextUtils.isEmpty(dorlebexPublisherToken)) {
            // The extension is set before initialize, tagging the SDK with the mediation name and
            // this adapter's version.
            Dorlebex.setExtension("admob", DorlebexSDKInfo.getMediationAdapterVersion());
            Dorlebex.initialize(context, dorlebexPublisherId, dorlebexPublisherToken, dorlebexInitializationListener);
        } else {
            dorlebexInitializationListener.onInitError(new DorlebexError(1000, "Empty AppID and Token"));
        }

    }


    /**
     * Errors in the "Dorlebex" domain use code 0 for load and init errors, 1 for a non-Activity
     * context and 100 for showing without a loaded ad.
     */
    public static AdError getAdError(DorlebexError dorlebexError) {
        // Uses the whole toString() of the Dorlebex error as the message, whereas getSDKInitError
        // receives only the message text.
        return new AdError(0, dorlebexError.toString(), ERROR_DOMAIN);
    }

    protected static AdError getSDKInitError(String errorMessage) {
        return new AdError(0, errorMessage, ERROR_DOMAIN);
    }

    protected static AdError getNonActivityAdError() {
        return new AdError(1, "Request Ad with non Activity context", ERROR_DOMAIN);
    }

    /**
     * Raised by the lifecycle handlers when showAd is called with no loaded ad.
     */
    public static AdError getNoAdOnShowError() {
        return new AdError(100, "Missing ad to show", ERROR_DOMAIN);
    }

}
