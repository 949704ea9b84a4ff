/*
 * Inflates the theme layout through its binding and adds the picker fragment once. It then either
 * loads a native ad into the bottom frame or hides the ad area.
 */
package com.vallelia.allformat.activity;

import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.VIDGlob;

import app.binding.ActivityThemeBinding;
import app.dispatch.DispatchTask;
import app.language.AdEventListener;
import app.language.BaseThemeActivity;
import app.theme.ui.ThemePickerFragment;

/**
 * First-run theme screen: hosts ThemePickerFragment, whose button saves the theme and moves on. A
 * small native ad fills the bottom frame when the remote switch is_theme_native_show is "yes".
 */
public class ThemeActivity2 extends BaseThemeActivity {
    public ActivityThemeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThemeBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // On recreation the fragment manager restores the picker itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.themeContainer, new ThemePickerFragment()).commit();
        }
        // The switch is compared exactly with "yes", so any other value, including "YES", hides
        // the ad area.
        if (VIDGlob.is_theme_native_show.equals("yes")) {
            AdLoader adLoader = new AdLoader.Builder(this, VIDGlob.ThemeAct_SmallNativeBanner)
                    .forNativeAd(new DispatchTask(this, binding.frame, 0))
                    .withAdListener(new AdEventListener(1)).build();
            Bundle extras = new Bundle();
            // The content rating travels in AdMob's network extras bundle and applies to this one
            // request only.
            extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
            adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        } else {
            // GONE rather than INVISIBLE, so the empty ad area takes no space in the layout.
            binding.adLayout.setVisibility(View.GONE);
        }
    }
}
