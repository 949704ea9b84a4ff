/*
 * Reacts to ad events for a native ad slot in one of two adapters. A click loads a fresh ad into
 * the same container through the owner's static loadNativeAd, with the ad unit chosen by mode.
 * Load success and load failure are only passed on to the base AdListener, so neither one changes
 * the slot's views.
 */
package app.download;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.vallelia.allformat.ads.VIDGlob;

/**
 * Ad callbacks shared by two adapters. Mode 0 belongs to WpPictureAdapter and any other mode to
 * WpVideoAdapter; owner must be that adapter, or the cast throws.
 */
public final class NativeAdListener extends AdListener {

    public final int mode;
    public final RecyclerView.Adapter owner;
    public final FrameLayout adContainer;
    public final LinearLayout adText;

    @Override
    public final void onAdClicked() {
        // Reloading after a click replaces the clicked ad in adContainer, so each click leads to a
        // new request.
        switch (mode) {
            case 0:
                super.onAdClicked();
                WpPictureAdapter.loadNativeAd((WpPictureAdapter) owner, adContainer, VIDGlob.vWpImg_google_native, adText);
                break;
            default:
                super.onAdClicked();
                WpVideoAdapter.loadNativeAd((WpVideoAdapter) owner, adContainer, VIDGlob.vWpVid_google_native, adText);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Both branches only call the base method, so a failed load leaves adContainer and adText
        // as they were.
        switch (mode) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                break;
            default:
                super.onAdFailedToLoad(loadAdError);
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            case 0:
                super.onAdLoaded();
                break;
            default:
                super.onAdLoaded();
        }
    }

    /**
     * Unlike AdViewHolder, mode is not derived from the owner's type here. It is taken exactly as
     * the caller passes it.
     */
    public NativeAdListener(RecyclerView.Adapter owner,
                            FrameLayout adContainer, LinearLayout adText, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.adContainer = adContainer;
        this.adText = adText;
    }
}
