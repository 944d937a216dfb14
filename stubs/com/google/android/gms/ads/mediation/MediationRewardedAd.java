// Stand-in for the Google Mobile Ads mediation API, which is not served here: only the members this adapter and its host call.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
