// Stand-in for the Google Mobile Ads mediation API, which is not served here: only the members this adapter and its host call.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
}
