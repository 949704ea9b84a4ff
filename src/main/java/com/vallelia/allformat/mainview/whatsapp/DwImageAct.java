/*
 * Pages through the SavedMediaItem entries held in MediaAdapter.pictures, one per page, starting
 * at the index passed as the "pos" extra. onCreate applies the stored theme, builds the pager and
 * wires the back, delete, share and WhatsApp-share buttons to listener objects that each receive
 * this activity. The download button is always hidden here. An interstitial ad is requested on
 * create and on back, and analytics events record create, resume and back. A swipe hint is
 * animated only while the static ShareHelper.swipeHintShown flag is still 0.
 */
package com.vallelia.allformat.mainview.whatsapp;

import app.language.PageSelectedListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.database.SavedMediaItem;
import app.download.BackClickListener;
import app.download.DeleteDialogClickListener;
import app.download.HideOnAnimationEndListener;
import app.download.ImageShareClickListener;
import app.download.MediaAdapter;
import app.download.MediaPagerAdapter;
import app.download.WhatsAppShareClickListener;
import app.share.ShareHelper;
import app.util.Checks;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.Google_InterAds;

import java.util.ArrayList;
import java.util.List;

public class DwImageAct extends AppCompatActivity {

    /**
     * Static, and onCreate points it at the same list object as MediaAdapter.pictures, so changes
     * through either name are seen by both.
     */
    public static List<SavedMediaItem> mediaItems = new ArrayList<>();
    public static AlertDialog alertDialog;
    public ViewPager viewPager;
    public MediaPagerAdapter pagerAdapter;
    public TextView titleView;
    public ImageView deleteButton, swipeHint;
    public ImageView downloadButton;
    /**
     * Index of the first page shown, from the "pos" extra (0 if absent); it must be a valid index
     * into mediaItems or the get calls in onCreate throw.
     */
    public int position;
    public String imagePath;
    public ImageView shareButton;
    public ImageView whatsAppShareButton;

    @Override
    public final void attachBaseContext(Context newBase) {
        // When wrapContext yields null, the unwrapped context is attached instead, so the activity
        // always gets a base context.
        Context wrappedContext = Checks.wrapContext(newBase);
        if (wrappedContext != null) {
            super.attachBaseContext(wrappedContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public final void onBackPressed() {
        // The ad request comes before super.onBackPressed, which finishes the activity; the
        // analytics event is logged after it.
        Google_InterAds.googleinter_show(this, "DImage_onBack");
        super.onBackPressed();
        Analytics.logEvent(MyApp.firebaseAnalytics, "DImage_onBack", "DImage_onBack");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme runs before setContentView so the layout is inflated with the style chosen from
        // the stored "Theme" value.
        setTheme(ShareHelper.getThemeStyle(Checks.getInt(this, 0, "Theme").intValue()));
        setContentView(R.layout.whatsapp_showimage);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));

        Google_InterAds.googleinter_show(this, "DImage_onCreate");
        Intent intent = getIntent();

        imagePath = intent.getStringExtra("Pic");
        position = intent.getIntExtra("pos", 0);

        // The swipe hint is only animated the first time
        swipeHint = findViewById(R.id.iv_swipe);
        // The flag is static, and swipeupAnimation sets it to 1, so later opens of this screen in
        // the same process skip the hint.
        if (ShareHelper.swipeHintShown == 0) {
            swipeHint.setVisibility(View.VISIBLE);
            swipeupAnimation(swipeHint);
        } else {
            swipeHint.setVisibility(View.GONE);
        }

        deleteButton = findViewById(R.id.iv_delete);
        downloadButton = findViewById(R.id.iv_down);
        whatsAppShareButton = findViewById(R.id.iv_wp_share);
        shareButton = findViewById(R.id.iv_share);
        mediaItems = MediaAdapter.pictures;

        deleteButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);

        // Replaces the "Pic" extra read above with the path of the list entry at position, so the
        // list decides which file is current.
        imagePath = mediaItems.get(position).path;

        pagerAdapter = new MediaPagerAdapter(this);
        titleView = findViewById(R.id.tv_title);

        ImageView backButton = findViewById(R.id.iv_back);

        backButton.setOnClickListener(new BackClickListener(this));

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the pager has no pages to move to before an adapter is
        // attached.
        viewPager.setCurrentItem(position);
        titleView.setText(mediaItems.get(position).name);

        viewPager.addOnPageChangeListener(new PageSelectedListener(this, 3));

        deleteButton.setOnClickListener(new DeleteDialogClickListener(this));
        shareButton.setOnClickListener(new ImageShareClickListener(this));
        whatsAppShareButton.setOnClickListener(new WhatsAppShareClickListener(this));
        Analytics.logEvent(MyApp.firebaseAnalytics, "DImage_onCreate", "DImage_onCreate");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logEvent(MyApp.firebaseAnalytics, "DImage_onResume", "DImage_onResume");
    }

    /**
     * Sets the shared flag before starting the animation, so the hint counts as shown even if the
     * user leaves mid-animation. The repeat count is changed on the same Animation object that was
     * just started.
     */
    public void swipeupAnimation(View view) {
        ShareHelper.swipeHintShown = 1;
        Animation swipeup = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        view.startAnimation(swipeup);
        swipeup.setRepeatCount(Animation.INFINITE);
        swipeup.setAnimationListener(new HideOnAnimationEndListener(view, 0));
    }

}
