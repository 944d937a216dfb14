/*
 * Robolectric unit tests for the adapter and its interstitial and rewarded handlers, with Mockito
 * mocks playing the AdMob host. Helpers build the "parameter" bundle, stub a host whose onSuccess
 * returns a given show callback, capture the ad passed to onSuccess, and assert a single failure
 * in the adapter's error domain with no success. The tests load through a real Activity with
 * PARAMETER and then check the order of forwarded callbacks, the version strings, or the error
 * codes: 1 for a non-Activity context and 0 for SDK load and show errors.
 */
package com.dorlebex.mediation.admob.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorlebex.mediation.admob.DorlebexSDKInfo;
import com.dorlebex.mediation.admob.utils.InterstitialLifecycleHandler;
import com.dorlebex.mediation.admob.utils.RewardedLifecycleHandler;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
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

import net.dorlebex.sdk.Dorlebex;
import net.dorlebex.sdk.DorlebexError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * JUnit creates a new instance per test, so each test gets its own activity and adapter.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DorlebexAdMobAdapterTest {

    /**
     * Carries both AppID and Token, the pair the adapter needs before it will start the SDK.
     */
    static final String PARAMETER = "{\"AppID\":\"app-1\",\"Token\":\"token-1\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DorlebexAdMobAdapter adapter = new DorlebexAdMobAdapter();

    /**
     * The adapter reads its JSON from this "parameter" key of the server parameters.
     */
    static Bundle serverParameters(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", parameter);
        return bundle;
    }

    /**
     * Static so SdkStartTest can reuse it. verify without a count demands exactly one onFailure,
     * and onSuccess must never be called. The error is returned so callers can check its code and
     * message.
     */
    static AdError failure(MediationAdLoadCallback<?, ?> loadCallback) {
        ArgumentCaptor<AdError> error = ArgumentCaptor.forClass(AdError.class);
        verify(loadCallback).onFailure(error.capture());
        verify(loadCallback, never()).onSuccess(any());
        assertEquals(DorlebexAdMobAdapter.ERROR_DOMAIN, error.getValue().getDomain());
        return error.getValue();
    }

    /** A host that answers a successful load with the given callback for the ad's later events. */
    private static <A, C> MediationAdLoadCallback<A, C> host(C showCallback) {
        // Stubbing onSuccess to return showCallback means the handler's later events land on that
        // mock.
        MediationAdLoadCallback<A, C> loadCallback = mock(MediationAdLoadCallback.class);
        when(loadCallback.onSuccess(any())).thenReturn(showCallback);
        return loadCallback;
    }

    private static <A> A loaded(MediationAdLoadCallback<A, ?> loadCallback) {
        // Captured as Object and cast, because a generic A cannot be passed to forClass; verify
        // also demands exactly one onSuccess.
        ArgumentCaptor<Object> ad = ArgumentCaptor.forClass(Object.class);
        verify(loadCallback).onSuccess((A) ad.capture());
        return (A) ad.getValue();
    }

    private MediationInterstitialAd loadInterstitial(MediationInterstitialAdCallback showCallback) {
        MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback = host(showCallback);
        // An Activity context passes the adapter's context check, so the load can reach the SDK.
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(activity, serverParameters(PARAMETER)), loadCallback);
        return loaded(loadCallback);
    }

    @Test
    public void initializeReportsSuccess() {
        InitializationCompleteCallback callback = mock(InitializationCompleteCallback.class);
        adapter.initialize(activity, callback, Collections.emptyList());
        // Checked right after initialize returns, so the success report must happen synchronously.
        verify(callback).onInitializationSucceeded();
    }

    @Test
    public void interstitialShowForwardsOpenedImpressionAndClosed() {
        MediationInterstitialAdCallback showCallback = mock(MediationInterstitialAdCallback.class);
        loadInterstitial(showCallback).showAd(activity);

        // InOrder fails unless opened, impression and closed arrive in that order.
        InOrder order = inOrder(showCallback);
        order.verify(showCallback).onAdOpened();
        order.verify(showCallback).reportAdImpression();
        order.verify(showCallback).onAdClosed();
        // A first show of a fresh ad must not report a show failure.
        verify(showCallback, never()).onAdFailedToShow(any());
    }

    @Test
    public void rewardedShowForwardsTheDefaultReward() {
        MediationRewardedAdCallback showCallback = mock(MediationRewardedAdCallback.class);
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback = host(showCallback);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters(PARAMETER)), loadCallback);
        loaded(loadCallback).showAd(activity);

        InOrder order = inOrder(showCallback);
        order.verify(showCallback).onAdOpened();
        order.verify(showCallback).reportAdImpression();
        // Mockito matches by equals, and the anonymous DEFAULT_REWARD keeps identity equality, so
        // the handler must pass that very constant (empty type, amount 1).
        order.verify(showCallback).onUserEarnedReward(RewardItem.DEFAULT_REWARD);
        order.verify(showCallback).onAdClosed();
    }

    @Test
    public void bannerHandsItsViewToTheHostAndReportsTheImpressionOnceAttached() {
        MediationBannerAdCallback showCallback = mock(MediationBannerAdCallback.class);
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback = host(showCallback);
        adapter.loadBannerAd(new MediationBannerAdConfiguration(activity, serverParameters(PARAMETER)), loadCallback);
        View view = loaded(loadCallback).getView();
        // Getting the view alone must not count an impression.
        verify(showCallback, never()).reportAdImpression();

        activity.setContentView(view);
        // Runs the queued main-thread work, which attaches the view to the window and triggers the
        // impression.
        ShadowLooper.idleMainLooper();
        verify(showCallback).reportAdImpression();
    }

    @Test
    public void versionInfosParseTheAdapterAndSdkVersions() {
        // The adapter version string is fixed, and the SDK version string must match what the SDK
        // itself reports.
        assertEquals("2.0.3", DorlebexSDKInfo.getMediationAdapterVersion());
        assertEquals(Dorlebex.getSDKVersion(), DorlebexSDKInfo.getDorlebexSDKVersion());
        VersionInfo adapterVersion = adapter.getVersionInfo();
        // The VersionInfo parts joined with dots must give back the string, e.g. "2.0.3" gives 2,
        // 0 and 3.
        assertEquals("2.0.3", adapterVersion.getMajorVersion() + "." + adapterVersion.getMinorVersion() + "." + adapterVersion.getMicroVersion());
        VersionInfo sdkVersion = adapter.getSDKVersionInfo();
        // Equality here holds only if the SDK version string has exactly three numeric parts.
        assertEquals(Dorlebex.getSDKVersion(), sdkVersion.getMajorVersion() + "." + sdkVersion.getMinorVersion() + "." + sdkVersion.getMicroVersion());
    }

    @Test
    public void nonActivityContextFailsWithCode1ForEachFormat() {
        Bundle parameters = serverParameters(PARAMETER);
        MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> interstitial = mock(MediationAdLoadCallback.class);
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> rewarded = mock(MediationAdLoadCallback.class);
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> banner = mock(MediationAdLoadCallback.class);
        // The application context is not an Activity, so each format must fail with code 1 and
        // never call onSuccess.
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(RuntimeEnvironment.getApplication(), parameters), interstitial);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(RuntimeEnvironment.getApplication(), parameters), rewarded);
        adapter.loadBannerAd(new MediationBannerAdConfiguration(RuntimeEnvironment.getApplication(), parameters), banner);

        assertEquals(1, failure(interstitial).getCode());
        assertEquals(1, failure(rewarded).getCode());
        assertEquals(1, failure(banner).getCode());
    }

    @Test
    public void dorlebexLoadAndShowFailuresReachTheHostAsCode0WithTheirText() {
        MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback = mock(MediationAdLoadCallback.class);
        // The handler is built directly here, skipping the adapter. SDK error 3 "No fill" must
        // reach the host as code 0 with the SDK text kept in the message.
        new InterstitialLifecycleHandler(loadCallback).onAdFailedToLoad(new DorlebexError(3, "No fill"));
        AdError loadError = failure(loadCallback);
        assertEquals(0, loadError.getCode());
        assertTrue(loadError.getMessage(), loadError.getMessage().contains("No fill"));

        MediationInterstitialAdCallback showCallback = mock(MediationInterstitialAdCallback.class);
        MediationInterstitialAd ad = loadInterstitial(showCallback);
        ad.showAd(activity);
        // The second show of the same ad fails; verify without a count also proves the first show
        // did not fail.
        ad.showAd(activity);
        ArgumentCaptor<AdError> showError = ArgumentCaptor.forClass(AdError.class);
        verify(showCallback).onAdFailedToShow(showError.capture());
        assertEquals(0, showError.getValue().getCode());
        assertEquals(DorlebexAdMobAdapter.ERROR_DOMAIN, showError.getValue().getDomain());
        // The SDK's own message text is passed through to the AdMob error.
        assertTrue(showError.getValue().getMessage(), showError.getValue().getMessage().contains("already shown"));
    }

    @Test
    public void showAdBeforeAnyLoadOnlyLogs() {
        MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> interstitial = mock(MediationAdLoadCallback.class);
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> rewarded = mock(MediationAdLoadCallback.class);
        // With no loaded ad, showAd only logs, so verifyNoInteractions proves neither load
        // callback was touched.
        new InterstitialLifecycleHandler(interstitial).showAd(activity);
        new RewardedLifecycleHandler(rewarded).showAd(activity);
        verifyNoInteractions(interstitial, rewarded);
    }
}
