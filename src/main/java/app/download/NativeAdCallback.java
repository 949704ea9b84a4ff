/*
 * Fills a small native ad layout from a loaded NativeAd and swaps it into a FrameLayout slot of a
 * status grid. WpPictureAdapter.loadNativeAd builds it, together with the adapter and the slot's
 * views. Each loaded ad also becomes the shared VIDGlob.small_unifiedNativeAds.
 */
package app.download;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.VIDGlob;

/**
 * Puts a loaded native ad into a status grid's ad slot (WpVideoAdapter or WpPictureAdapter) and hides
 * the slot's "ad" text, as the screens' small native ads do.
 */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final RecyclerView.Adapter owner;
    public final LinearLayout adText;
    public final FrameLayout adContainer;

    public NativeAdCallback(RecyclerView.Adapter owner, LinearLayout adText, FrameLayout adContainer) {
        this.owner = owner;
        this.adText = adText;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The layout is inflated with no parent because it is added to adContainer only at the
        // end, after every asset is filled.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.googlenative_small, null);
        // The latest loaded ad replaces any earlier one in this shared static.
        VIDGlob.small_unifiedNativeAds = nativeAd;
        adText.setVisibility(View.GONE);
        // The asset views are registered on the NativeAdView before setNativeAd, so the ads SDK
        // knows which views carry the headline, body, icon and button.
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call-to-action becomes INVISIBLE and keeps its space, so the row does
        // not shift. A missing icon becomes GONE and gives its space up.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // setNativeAd comes only after all assets are set, binding the ad to the fully filled
        // view.
        adView.setNativeAd(nativeAd);
        // Clearing the slot first means that if another ad loads for the same container, only the
        // newest ad remains in it.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
