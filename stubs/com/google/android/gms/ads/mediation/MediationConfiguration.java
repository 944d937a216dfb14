// Stand-in for the Google Mobile Ads mediation API, which is not served here: only the members this adapter and its host call.
package com.google.android.gms.ads.mediation;

/** One ad unit's configuration that the host hands to initialize. */
public class MediationConfiguration {
}
