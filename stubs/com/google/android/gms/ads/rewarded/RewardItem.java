// Stand-in for the Google Mobile Ads mediation API, which is not served here: only the members this adapter and its host call.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The reward reported when the ad network gives no type or amount of its own. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    String getType();

    int getAmount();
}
