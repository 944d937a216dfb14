// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.fullscreen.interstial;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexInterstitialAdCallback {
    void onAdLoaded(DorlebexInterstitialAd ad);

    void onAdFailedToLoad(DorlebexError dorlebexError);

    void onAdShown(DorlebexInterstitialAd ad);

    void onAdFailedToShow(DorlebexInterstitialAd ad, DorlebexError dorlebexError);

    void onAdImpression(DorlebexInterstitialAd ad);

    void onAdClosed(DorlebexInterstitialAd ad);
}
