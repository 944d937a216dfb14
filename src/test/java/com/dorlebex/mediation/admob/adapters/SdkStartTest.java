/*
 * Checks that the adapter starts the Dorlebex SDK only from a parameter with both a non-empty
 * AppID and a non-empty Token. Five bad bundles each fail a rewarded load with code 0 and "Empty
 * AppID and Token" while the SDK stays uninitialized. Then PARAMETER succeeds and initializes the
 * SDK, after which a load with an empty bundle still succeeds. The steps must run in this order
 * because the SDK's started state is static and carries over from one load to the next.
 */
package com.dorlebex.mediation.admob.adapters;

import static com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapterTest.PARAMETER;
import static com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapterTest.failure;
import static com.dorlebex.mediation.admob.adapters.DorlebexAdMobAdapterTest.serverParameters;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import net.dorlebex.sdk.Dorlebex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK's started state is static, so this class runs in a JVM of its own (see pom.xml). */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SdkStartTest {

    @Test
    public void onlyAnAppIdAndTokenStartTheSdkThenLoadsGoStraightToIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DorlebexAdMobAdapter adapter = new DorlebexAdMobAdapter();
        // The cases are: no "parameter" key, an empty string, unparseable JSON, AppID without
        // Token, and an empty Token. All five produce the same error.
        for (Bundle parameters : new Bundle[] {new Bundle(), serverParameters(""), serverParameters("{AppID"),
                serverParameters("{\"AppID\":\"app-1\"}"), serverParameters("{\"AppID\":\"app-1\",\"Token\":\"\"}")}) {
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback = mock(MediationAdLoadCallback.class);
            adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameters), loadCallback);
            AdError error = failure(loadCallback);
            assertEquals(0, error.getCode());
            assertEquals("Empty AppID and Token", error.getMessage());
        }
        // None of the rejected bundles started the SDK, so the next successful load is the one
        // that starts it.
        assertFalse(Dorlebex.isInitialized());

        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> started = mock(MediationAdLoadCallback.class);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters(PARAMETER)), started);
        verify(started).onSuccess(any());
        assertTrue(Dorlebex.isInitialized());

        // Once started, a load goes straight to the SDK without reading the parameter again.
        MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> straight = mock(MediationAdLoadCallback.class);
        // Before the start an empty bundle failed; now it succeeds, because the parameter is no
        // longer read.
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, new Bundle()), straight);
        verify(straight).onSuccess(any());
    }
}
