/* Stand-in for Google Mobile Ads (not run here): events of a shown full-screen ad. Since no ad is
 * ever loaded or shown here, none of these is called; all bodies do nothing. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public FullScreenContentCallback() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
