// Stand-in for the Dorlebex ad SDK, which is not served here: no ad server, only the members this adapter calls.
package net.dorlebex.ads.banner;

import android.app.Activity;
import android.view.View;

/** A banner: a plain view that counts its impression once it is attached to a window. */
public class DorlebexBannerAd {
    private final View view;

    private DorlebexBannerAd(Activity activity, DorlebexBannerAdCallback callback) {
        view = new View(activity);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                callback.onAdImpression(DorlebexBannerAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static void load(Activity activity, DorlebexBannerAdCallback callback) {
        callback.onAdLoaded(new DorlebexBannerAd(activity, callback));
    }

    public View getView() {
        return view;
    }
}
