/* Stand-in for Google Mobile Ads (not run here): load callback for InterstitialAd.load. Only
 * onAdFailedToLoad is ever called here. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
    public InterstitialAdLoadCallback() {
    }
}
