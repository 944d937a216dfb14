// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.fullscreen.interstial;

import android.app.Activity;

import net.dorlebex.sdk.DorlebexError;

/** A full-screen interstitial ad; each ad shows once. */
public class DorlebexInterstitialAd {
    private final DorlebexInterstitialAdCallback callback;
    private boolean shown;

    private DorlebexInterstitialAd(DorlebexInterstitialAdCallback callback) {
        this.callback = callback;
    }

    public static void load(Activity activity, DorlebexInterstitialAdCallback callback) {
        callback.onAdLoaded(new DorlebexInterstitialAd(callback));
    }

    public void show() {
        if (shown) {
            callback.onAdFailedToShow(this, new DorlebexError(2, "Ad was already shown"));
            return;
        }
        shown = true;
        callback.onAdShown(this);
        callback.onAdImpression(this);
        callback.onAdClosed(this);
    }
}
