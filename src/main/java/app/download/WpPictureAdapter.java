/*
 * RecyclerView adapter for a status image grid that mixes image rows with ad rows. getItemCount
 * adds ad rows on top of the static items list, getItemViewType marks which rows are ads, and
 * onBindViewHolder maps an image row back to its list index before wiring the open, share and save
 * listeners. While binding, it also checks the saved-status table and drops a record whose saved
 * copy has vanished from DCIM. copyFile copies one file and asks the media scanner to index the
 * copy.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.ads.VIDGlob;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.storage.ImageSaver;
import app.mediaui.EmptyViewHolder;
import app.share.ShareHelper;

/**
 * Interleaves ad slots with status images. The list is static, so the most recently built
 * adapter's list is the one every instance and SaveImageTask read.
 */
public final class WpPictureAdapter extends RecyclerView.Adapter {
    public static AlertDialog dialog;
    public static ArrayList<MediaItem> items;
    public final Activity activity;
    public final ImageSaver imageSaver;
    public boolean saved;

    public WpPictureAdapter(MainActivity activity, ArrayList<MediaItem> items) {
        WpPictureAdapter.items = items;
        this.activity = activity;
        this.imageSaver = new ImageSaver();
    }

    /**
     * Requests one native ad for the given unit. On load, NativeAdCallback fills frameLayout and
     * hides linearLayout. NativeAdListener, with index 0, is registered as the ad listener for the
     * same views.
     */
    public static void loadNativeAd(final WpPictureAdapter adapter, final FrameLayout frameLayout,
                                    final String adUnitId, final LinearLayout linearLayout) {
        AdLoader build = new AdLoader.Builder(adapter.activity, adUnitId).forNativeAd(new NativeAdCallback(adapter,
                linearLayout,
                frameLayout)).withAdListener(new NativeAdListener(adapter, frameLayout, linearLayout, 0)).build();
        Bundle bundle = new Bundle();
        // The ad content rating travels as network extras on every native ad request.
        bundle.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        build.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build());
    }

    //Copy Status using normal storage API and refresh gallery after this
    public static void copyFile(File src, File dst, MainActivity mainActivity) throws IOException {

        // Parent folders are created first; otherwise createNewFile and the output stream cannot
        // open the file.
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }

        // createNewFile runs only when dst is missing.
        if (!dst.exists()) {
            dst.createNewFile();
        }

        // Opening src sits outside both try blocks, so a missing source throws
        // FileNotFoundException out of copyFile. Later failures are only printed and are not
        // rethrown.
        FileChannel srcChannel = new FileInputStream(src).getChannel();

        try {
            // Opening the output stream truncates dst, so an existing file is replaced rather than
            // appended to.
            FileChannel dstChannel = new FileOutputStream(dst).getChannel();

            try {
                // Copies src.length() bytes to offset 0, then broadcasts a media scan so the
                // gallery shows the new file.
                dstChannel.transferFrom(srcChannel, 0, src.length());
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(dst));
                mainActivity.sendBroadcast(intent);

                if (srcChannel != null) {
                    srcChannel.close();
                }

                dstChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getItemCount() {
        int itemCount = 0;

        // An empty list returns 0 before any division, so there are no ad rows without images.
        if (items.isEmpty()) {
            return 0;
        } else {
            // Extra slots for the ad positions
            if (items.size() >= ShareHelper.AD_INTERVAL) {
                // Example: with adInterval 5 and 12 items, 12 / 4 = 3 extra rows, 15 in all. Fewer
                // items than adInterval add no rows. adInterval must be above 1 here, since the
                // divisor is adInterval − 1.
                itemCount = items.size() / (ShareHelper.AD_INTERVAL - 1);
            }
            return items.size() + itemCount;
        }

    }

    public final int getItemViewType(int position) {

        if (items.isEmpty()) {
            return 0;
        } else {
            int viewType = 0;
            // Rows 0 and 1 are never ad slots. With adInterval 5, rows 4, 9, 14… get type 2. Type
            // 1 (native ad) appears only when row 2 qualifies, that is, when 3 is a multiple of
            // adInterval.
            if (position > 1 && (position + 1) % ShareHelper.AD_INTERVAL == 0) {
                // For example, with adInterval 3, rows 2, 5, 8 and so on qualify. Row 2 then
                // becomes type 1 and the rest stay type 2.
                viewType = 2;

                //Only the first ad slot shows a native ad
                if (position == 2) viewType = 1;

            }
            return viewType;
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The type is worked out again from the position, so it matches the type
        // onCreateViewHolder received for this row.
        final int viewType = getItemViewType(position);
        int newPosition = position;

        // Only type 0 rows are bound here. Type 1 holders already started loading their ad when
        // created, and type 2 rows are empty placeholders.
        if (viewType == 0) {
            // The guard skips the mapping when adInterval is 0, which would otherwise divide by
            // zero, and then uses the row number as the index.
            if (ShareHelper.AD_INTERVAL != 0) {
                // Subtracts the ad slots before this row to get the list index. With adInterval 5,
                // row 6 gives 6 / 5 = 1 and index 5.
                int x = position / ShareHelper.AD_INTERVAL;
                newPosition = position - x;
            }
            // onCreateViewHolder always returns a PictureViewHolder for type 0, so image rows pass
            // this check.
            if (viewHolder instanceof PictureViewHolder) {
                final MediaItem item = items.get(newPosition);
                PictureViewHolder pictureVH = (PictureViewHolder) viewHolder;
                // Glide.with(activity) ties the load to the activity's lifecycle, and the status
                // file's path is loaded into the thumbnail.
                Glide.with(activity).load(items.get(newPosition).path).into(pictureVH.thumbnail);

                // Listeners are recreated on every bind with the mapped index. This replaces the
                // listeners a recycled holder kept from its previous row.
                WpPictureOpenListener openListener = new WpPictureOpenListener(this, newPosition);
                pictureVH.thumbnail.setOnClickListener(openListener);

                // The saved copy is expected under DCIM/MainActivity.appName with the same file
                // name as the status. Its absolute path is the key used to match the database
                // record.
                String saveFilename = item.name;
                File savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + MainActivity.appName, saveFilename);

                //Drop the saved record when its file is gone
                VIDDatabase dlInstance = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;

                // This runs a COUNT query on the main thread for every bound image row, which the
                // holder's allowMainThreadQueries permits.
                boolean exists = dlInstance.downloadDao().exists(savedFile.getAbsolutePath());

                // A recorded file that no longer exists on disk has its record deleted. The image
                // can then be saved again instead of hitting the duplicate check.
                if (exists && !savedFile.exists()) {
                    // The full record is fetched so that delete receives the id stored in the
                    // table, because DownloadDao deletes by id and not by path.
                    VIDDatabase dbInstance = (VIDDatabase) DatabaseHolder.getInstance(activity).database;
                    // A record is expected here because exists() returned true just above.
                    SavedMediaItem mediaItemData = dbInstance.downloadDao().findByPath(savedFile.getAbsolutePath());
                    String path1 = mediaItemData.path;


                    VIDDatabase dbInstance2 = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;
                    dbInstance2.downloadDao().delete(mediaItemData);
                }

                // statusFile points at the original status file, not the saved copy. It is what
                // the save listener receives.
                File statusFile = new File(items.get(newPosition).path);

                // The share listener takes only the index and reads the static list when clicked.
                WpPictureShareListener shareListener = new WpPictureShareListener(newPosition);
                pictureVH.share.setOnClickListener(shareListener);

                DownloadClickListener downloadListener = new DownloadClickListener(newPosition, item, this, statusFile);
                pictureVH.save.setOnClickListener(downloadListener);
            }
        }
    }

    /**
     * View type 0 gives a picture holder and 1 gives an ad holder set up at once. Any other type
     * gives an empty placeholder.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wp_pic, parent, false));
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adsview_new, parent, false);

            // loadAd runs once for each created ad holder, not on each bind.
            AdViewHolder adViewHolder = new AdViewHolder(this, view);
            adViewHolder.loadAd();
            return adViewHolder;
        } else {
            // Type 2 ad slots fall through to this empty placeholder layout.
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false), null);
        }
    }
}
