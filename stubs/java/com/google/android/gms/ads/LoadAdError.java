/* Stand-in for Google Mobile Ads (not run here): the error handed to onAdFailedToLoad. Every load
 * here fails with code 3, "No fill.". */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
