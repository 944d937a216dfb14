// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.fullscreen.rewarded;

import android.app.Activity;

import net.dorlebex.sdk.DorlebexError;

/** A full-screen rewarded ad; each ad shows once. */
public class DorlebexRewardedAd {
    private final DorlebexRewardedAdCallback callback;
    private boolean shown;

    private DorlebexRewardedAd(DorlebexRewardedAdCallback callback) {
        this.callback = callback;
    }

    public static void load(Activity activity, DorlebexRewardedAdCallback callback) {
        callback.onAdLoaded(new DorlebexRewardedAd(callback));
    }

    public void show() {
        if (shown) {
            callback.onAdFailedToShow(this, new DorlebexError(2, "Ad was already shown"));
            return;
        }
        shown = true;
        callback.onAdShown(this);
        callback.onAdImpression(this);
        callback.onRewardReceived(this);
        callback.onAdClosed(this);
    }
}
