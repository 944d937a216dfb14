// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.banner;

import net.dorlebex.sdk.DorlebexError;

public interface DorlebexBannerAdCallback {
    void onAdLoaded(DorlebexBannerAd ad);

    void onAdFailedToLoad(DorlebexError dorlebexError);

    void onAdImpression(DorlebexBannerAd ad);
}
