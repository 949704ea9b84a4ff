/*
 * Lets the user page through WhatsApp media items and save or share the current one. onCreate
 * looks up the expected saved path under the public DCIM folder in the download records to decide
 * between the download and delete buttons, then copies the current item's path, name and uri into
 * fields. Every button listener is built with this activity as its argument. copyFileAndScan is a
 * static helper that copies a file through NIO channels and then asks the media scanner to index
 * the copy. The swipe hint shares the static ShareHelper.swipeHintShown flag, so it is animated at
 * most once per process.
 */
package com.vallelia.allformat.mainview.whatsapp;

import app.language.PageSelectedListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;
import app.database.DatabaseHolder;
import app.download.HideOnAnimationEndListener;
import app.download.MediaItem;
import app.download.MediaPagerAdapter;
import app.download.ShareImageListener;
import app.download.WpBackClickListener;
import app.download.WpDeleteDialogClickListener;
import app.download.WpDownloadDialogClickListener;
import app.download.WpPictureAdapter;
import app.download.WpShareClickListener;
import app.share.ShareHelper;
import app.storage.ImageSaver;
import app.util.Checks;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.ads.Google_InterAds;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Pager over the WhatsApp items in WpPictureAdapter.items. It shows the download button or the delete
 * button depending on whether a saved copy is recorded and still on disk.
 */
public class WpImageActivity extends AppCompatActivity {

    /**
     * Static, and onCreate makes it refer to the very list held in WpPictureAdapter.items rather
     * than a copy.
     */
    public static ArrayList<MediaItem> items = new ArrayList<>();

    public static int lastIndex;
    public static AlertDialog dialog;
    public static AlertDialog confirmDialog;
    public ImageView deleteButton, swipeHint;
    public ImageView downloadButton;
    public MediaPagerAdapter pagerAdapter;
    public int position;
    public String mediaPath;
    public ImageView shareButton;
    public TextView titleView;
    public ViewPager viewPager;
    public ImageView whatsAppShareButton;
    public String fileName;
    public Uri fileUri;
    public ImageSaver imageSaver;

    /**
     * Creates missing parent folders and an empty destination, then transfers up to
     * source.length() bytes starting at destination offset 0. For a 2048-byte source that is
     * transferFrom(channel, 0, 2048). Failures while opening the source or creating the file
     * propagate as IOException, while failures during the transfer or the broadcast are printed
     * and swallowed.
     */
    public static void copyFileAndScan(File source, File destination, WpImageActivity activity) throws IOException {
        if (!destination.getParentFile().exists()) {
            destination.getParentFile().mkdirs();
        }
        if (!destination.exists()) {
            destination.createNewFile();
        }
        FileChannel sourceChannel = new FileInputStream(source).getChannel();
        try {
            // FileOutputStream opened without append truncates an existing destination, so a
            // previous copy is overwritten.
            FileChannel destinationChannel = new FileOutputStream(destination).getChannel();
            try {
                destinationChannel.transferFrom(sourceChannel, 0, source.length());
                // Let the media scanner pick up the copied file
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(destination));
                // The scan request is sent through the activity passed in, so that activity must
                // still be usable when this runs.
                activity.sendBroadcast(intent);
                if (sourceChannel != null) {
                    sourceChannel.close();
                }
                destinationChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Falls back to the unwrapped context when wrapContext returns null.
        Context wrappedContext = Checks.wrapContext(newBase);
        if (wrappedContext != null) {
            super.attachBaseContext(wrappedContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public final void onBackPressed() {
        // The ad request comes before super.onBackPressed finishes the activity; the analytics
        // event is logged afterwards.
        Google_InterAds.googleinter_show(this, "WPImage_onBack");
        super.onBackPressed();
        Analytics.logEvent(MyApp.firebaseAnalytics, "WPImage_onBack", "WPImage_onBack");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so that the inflated views pick it up.
        setTheme(ShareHelper.getThemeStyle(Checks.getInt(this, 0, "Theme").intValue()));
        setContentView(R.layout.whatsapp_showimage);

        imageSaver = new ImageSaver();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        Google_InterAds.googleinter_show(this, "WPImage_onCreate");
        Intent intent = getIntent();

        mediaPath = intent.getStringExtra("Pic");
        position = intent.getIntExtra("pos", 0);


        // The swipe hint is only animated the first time
        swipeHint = findViewById(R.id.iv_swipe);
        // swipeupAnimation sets this static flag to 1, so only the first media screen opened in
        // the process animates the hint.
        if (ShareHelper.swipeHintShown == 0) {
            swipeHint.setVisibility(View.VISIBLE);
            swipeupAnimation(swipeHint);
        } else {
            swipeHint.setVisibility(View.GONE);
        }

        whatsAppShareButton = findViewById(R.id.iv_wp_share);
        shareButton = findViewById(R.id.iv_share);
        downloadButton = findViewById(R.id.iv_down);
        deleteButton = findViewById(R.id.iv_delete);

        items = WpPictureAdapter.items;

        // The expected saved location is DCIM/<appName>/<item name>; an item named a.jpg maps to
        // .../DCIM/<appName>/a.jpg. Two items with the same name share one location.
        File savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + MainActivity.appName + "/" + items.get(position).name);

        boolean downloaded = false;
        // Downloads are looked up by absolute path. The cast requires the holder's database to be
        // a VIDDatabase, or a ClassCastException is thrown.
        if (((VIDDatabase) DatabaseHolder.getInstance(this).database).downloadDao().exists(savedFile.getAbsolutePath())) {
            downloaded = true;
        }

        // Show delete only for a recorded download that still exists on disk
        if (downloaded) {
            if (savedFile.exists()) {
                downloadButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                // A record whose file no longer exists counts as not downloaded, so saving is
                // offered again.
                downloadButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        } else {

            downloadButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }

        // Overrides the "Pic" extra with the path from the list entry at position, which is the
        // value kept in mediaPath from here on.
        mediaPath = items.get(position).path;
        fileName = items.get(position).name;
        fileUri = items.get(position).uri;

        pagerAdapter = new MediaPagerAdapter(this,0);
        titleView = findViewById(R.id.tv_title);

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new WpBackClickListener(this));

        deleteButton.setOnClickListener(new WpDeleteDialogClickListener(this));
        downloadButton.setOnClickListener(new WpDownloadDialogClickListener(this));


        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        titleView.setText(items.get(position).name);
        // Disabling clipping lets pages draw into the pager's padding, and setPageMargin adds 12
        // pixels of space between neighbouring pages.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(12);
        viewPager.addOnPageChangeListener(new PageSelectedListener(this, 4));

        shareButton.setOnClickListener(new WpShareClickListener(this));
        whatsAppShareButton.setOnClickListener(new ShareImageListener(this));
        Analytics.logEvent(MyApp.firebaseAnalytics, "WPImage_onCreate", "WPImage_onCreate");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.logEvent(MyApp.firebaseAnalytics, "WPImage_onResume", "WPImage_onResume");
    }

    /**
     * The flag is set before the animation starts, so the hint is treated as shown even if the
     * screen closes early.
     */
    public void swipeupAnimation(View view) {
        ShareHelper.swipeHintShown = 1;
        Animation swipeup = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        view.startAnimation(swipeup);
        swipeup.setRepeatCount(Animation.INFINITE);
        swipeup.setAnimationListener(new HideOnAnimationEndListener(view, 1));
    }

}
