/* Stand-in for Google Mobile Ads (not run here): every loadAd fails with "no fill". The AdListener's
 * onAdFailedToLoad(LoadAdError 3, "No fill.") is posted to the main Looper; the native ad
 * listener is never called. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored, while the SDK builder uses them to request ads.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
