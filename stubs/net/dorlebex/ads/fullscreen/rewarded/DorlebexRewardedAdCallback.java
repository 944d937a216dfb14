// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.fullscreen.rewarded;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexRewardedAdCallback {
    void onAdLoaded(DorlebexRewardedAd ad);

    void onAdFailedToLoad(DorlebexError dorlebexError);

    void onAdShown(DorlebexRewardedAd ad);

    void onAdFailedToShow(DorlebexRewardedAd ad, DorlebexError dorlebexError);

    void onAdImpression(DorlebexRewardedAd ad);

    void onAdClosed(DorlebexRewardedAd ad);

    void onRewardReceived(DorlebexRewardedAd ad);
}
