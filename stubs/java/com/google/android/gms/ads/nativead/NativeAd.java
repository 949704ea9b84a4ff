/* Stand-in for Google Mobile Ads (not run here): a loaded native ad and its assets. No native ad
 * is ever loaded here (every load ends in "no fill"), so no instance is created by the stand-ins. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Has only four of the SDK's asset getters, and no destroy.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
