/*
 * Relays ad SDK callbacks and, for action code 0, resets the shared native-ad state in VIDGlob so
 * that a fresh ad can be requested. Any other code only forwards each callback to AdListener.
 */
package app.language;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vallelia.allformat.ads.VIDGlob;

public final class AdEventListener extends AdListener {
    public final int adAction;

    public AdEventListener(int adAction) {
        this.adAction = adAction;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // For code 0, a failed load drops the cached small native ad and marks no ad as loaded.
        switch (this.adAction) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                loadAdError.getCode();
                VIDGlob.small_unifiedNativeAds = null;
                VIDGlob.isAdLoaded = false;
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        // Clicking a code-0 ad also clears adsProgressBool, along with the cached ad and the
        // loaded flag.
        switch (adAction) {
            case 0:
                super.onAdClicked();
                VIDGlob.small_unifiedNativeAds = null;
                VIDGlob.isAdLoaded = false;
                VIDGlob.adsProgressBool = false;
                return;
            default:
                super.onAdClicked();
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }
}
