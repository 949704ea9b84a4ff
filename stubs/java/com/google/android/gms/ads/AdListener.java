/* Stand-in for Google Mobile Ads (not run here): ad events for an AdLoader. Only
 * onAdFailedToLoad is ever called here (every load ends in "no fill"); all bodies do nothing. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
