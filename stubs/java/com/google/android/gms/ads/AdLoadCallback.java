/* Stand-in for Google Mobile Ads (not run here): base of the full-screen ad load callbacks. Only
 * onAdFailedToLoad is ever called here; both bodies do nothing. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public AdLoadCallback() {
    }

    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
