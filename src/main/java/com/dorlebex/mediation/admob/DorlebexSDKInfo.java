/*
 * Supplies the two version strings the adapter reports: a fixed adapter version and the version
 * that the Dorlebex SDK itself reports.
 */
package com.dorlebex.mediation.admob;

import net.dorlebex.sdk.Dorlebex;

public class DorlebexSDKInfo {
    public static final String TAG = "DorlebexSDKInfo";

    //Mediation Adapter version
    public static String getMediationAdapterVersion(){
        return "2.0.3";
    }
    // SDK version
    public static String getDorlebexSDKVersion(){
        return Dorlebex.getSDKVersion();
    }
}
