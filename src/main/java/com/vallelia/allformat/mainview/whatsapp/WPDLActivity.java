/*
 * Shows saved statuses in two tabs above a native ad. onCreate publishes the ad frame and the
 * downloads container in static fields, then fills the pager with the video fragment at 0 and the
 * image fragment at 1 and links the TabLayout to it. It then requests an ad with a content-rating
 * network extra. The static fields are overwritten on each onCreate, so they hold views of the
 * most recent instance.
 */
package com.vallelia.allformat.mainview.whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.VIDGlob;

import app.download.DownloadsBackClickListener;
import app.download.DownloadedImagesFragment;
import app.download.DownloadedMediaFragment;
import app.language.BaseThemeActivity;
import app.nativead.NativeAdLoadCallback;

/**
 * Saved statuses: a Video tab (DownloadedMediaFragment) and an Image tab
 * (DownloadedImagesFragment), with a small native ad below them.
 */
public class WPDLActivity extends BaseThemeActivity {

    /**
     * Also the frame the native ad below is bound into.
     */
    public static FrameLayout adFrameLayout;
    /**
     * The tabs and their lists; the delete listeners hide it once the last saved status is gone.
     */
    public static View downloadsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wpdl);
        adFrameLayout = findViewById(R.id.frame);
        downloadsView = findViewById(R.id.ll_downloads);
        // DownloadsBackClickListener kind 0 handles the back button.
        findViewById(R.id.iv_back).setOnClickListener(new DownloadsBackClickListener(this, 0));

        ViewPager pager = findViewById(R.id.viewPager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT brings only the visible tab's fragment to RESUMED
        // and holds the other at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Called only when the adapter holds no fragment for a position; with a count of 2
                // any position other than 0 gives the image tab.
                return position == 0 ? new DownloadedMediaFragment() : new DownloadedImagesFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_video : R.string.tab_image);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        // NativeAdLoadCallback's default kind binds the ad into adFrameLayout and hides the ad text.
        LinearLayout adText = findViewById(R.id.exit_ad_txt);
        // Unlike the song screens, no AdListener is attached to this loader.
        AdLoader adLoader = new AdLoader.Builder(this, VIDGlob.WpDlAct_google_native)
                .forNativeAd(new NativeAdLoadCallback(this, adText, adFrameLayout, 0)).build();
        // The extras travel to the AdMob adapter as network extras, where max_ad_content_rating
        // caps the rating of ads served.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        adLoader.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }
}
