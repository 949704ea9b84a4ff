/*
 * Lists status videos from the static items list in a two-column grid, interleaving ad slots among
 * them. getItemCount adds slots to the item count, and getItemViewType marks which positions are
 * slots. onBindViewHolder maps a video position back to a list index. Binding also checks the
 * database: if a row names a saved copy under DCIM that no longer exists, the row is deleted and
 * the save button shown. loadNativeAd and copyFile are static helpers that take the adapter or
 * activity explicitly.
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

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.mediaui.EmptyViewHolder;
import app.share.MediaFile;
import app.share.ShareHelper;
import app.storage.ImageSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class WpVideoAdapter extends RecyclerView.Adapter {
    public static AlertDialog dialog;
    /**
     * Static, so every bind and every listener reads the list from the most recently built
     * adapter.
     */
    public static ArrayList<MediaFile> items;
    public final Activity activity;

    public final ImageSaver saver;
    public boolean loading;

    /**
     * Stores the raw list as the static items, replacing any earlier adapter's list.
     */
    public WpVideoAdapter(MainActivity activity, ArrayList videos) {
        WpVideoAdapter.items = videos;
        this.activity = activity;
        saver = new ImageSaver();
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, ad slots included. Below AD_INTERVAL items no slots
        // are added. If AD_INTERVAL were 5, 10 items would give 10 + 10/4 = 12 rows.
        if (!items.isEmpty()){
            if (items.size() >= ShareHelper.AD_INTERVAL){
                return items.size() + (items.size() / (ShareHelper.AD_INTERVAL-1));
            } else {
                return items.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // No items means no slot positions either, matching getItemCount's zero.
        if (items.isEmpty()) {
            return 0;
        }
        // every AD_INTERVAL-th slot is an ad slot; the one at position 2 shows a native ad
        if (position > 1 && (position+1) % ShareHelper.AD_INTERVAL == 0){
            viewType = 2;
            if (position == 2) {
                return 1;
            }
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type 1 inflates the native ad layout and starts its load at once; type 2 and any other
        // value get an empty placeholder view.
        switch (viewType){
            case 0:
                viewHolder = new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wp_video, parent, false));
                break;
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adsview_new, parent, false);
                AdViewHolder holder = new AdViewHolder(this, view);
                // Loading runs once per created holder, and binding ignores type 1, so a recycled
                // ad row keeps the ad it already loaded.
                holder.loadAd();
                viewHolder = holder;
                break;
            default:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false), null);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // Guarding zero avoids dividing by zero in the index mapping.
            if (ShareHelper.AD_INTERVAL != 0) {
                // Turns the adapter position into a list index by subtracting the slots before it.
                // With AD_INTERVAL 5, position 6 has one slot before it (position 4) and maps to
                // index 5.
                position -= position / ShareHelper.AD_INTERVAL;
            }
            if (holder instanceof MediaViewHolder) {
                final File videoFile = new File(items.get(position).path);
                String fileName = items.get(position).name;
                // The saved copy is expected in the public DCIM folder under the app name with the
                // item's name; a database row whose file is missing is removed so the video can be
                // saved again.
                File file = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + MainActivity.appName, fileName);

                //保存按钮显示出来
                if (((VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database).downloadDao().exists(file.getAbsolutePath()) && !file.exists()) {
                    ((MediaViewHolder) holder).saveButton.setVisibility(View.VISIBLE);
                    //数据库删除记录
                    SavedMediaItem itemDb = ((VIDDatabase) DatabaseHolder.getInstance(activity).database).downloadDao().findByPath(file.getAbsolutePath());
                    ((VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database).downloadDao().delete(itemDb);
                }

                String path = items.get(position).path;

                Glide.with(activity).load(path).into(((MediaViewHolder) holder).thumbnail);
                String title = items.get(position).name;
                ((MediaViewHolder) holder).nameView.setText(title);
                // These listeners capture the list index, not the adapter position.
                ItemShareClickListener itemShareClickListener = new ItemShareClickListener(position);
                ((MediaViewHolder) holder).shareButton.setOnClickListener(itemShareClickListener);
                PlayVideoClickListener playVideoClickListener = new PlayVideoClickListener(this, position);
                ((MediaViewHolder) holder).thumbnail.setOnClickListener(playVideoClickListener);
                // Receives the source file so the save action can copy it out.
                DownloadDialogClickListener downloadDialogClickListener = new DownloadDialogClickListener(position, this, videoFile);
                ((MediaViewHolder) holder).saveButton.setOnClickListener(downloadDialogClickListener);
            }
        }
    }

    /**
     * Builds a loader whose native ad callback fills the given layouts and whose listener reacts
     * to load events, then sends a request carrying VIDGlob's maximum content rating as an AdMob
     * network extra.
     */
    public static void loadNativeAd(WpVideoAdapter adapter, FrameLayout frameLayout, String adUnitId, LinearLayout linearLayout) {
        AdLoader adLoader = new AdLoader.Builder(adapter.activity, adUnitId)
                .forNativeAd(new NativeAdCallback(adapter, linearLayout, frameLayout))
                .withAdListener(new NativeAdListener(adapter, frameLayout, linearLayout, 1)).build();

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();


        adLoader.loadAd(adRequest);
    }

    /**
     * Creates missing parent folders and the target file, copies src into dst through a channel
     * transfer, then broadcasts a media scan for dst. Exceptions after src is opened are printed
     * and not rethrown. A missing src or a failing createNewFile reaches the caller as
     * IOException.
     */
    public static void copyFile(File src, File dst, Activity activity) throws IOException {

        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel inChannel = new FileInputStream(src).getChannel();
        try {
            FileChannel outChannel = new FileOutputStream(dst).getChannel();
            try {
                // Writes from position 0 of dst, copying up to src.length() bytes.
                outChannel.transferFrom(inChannel, 0, src.length());
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(dst));
                activity.sendBroadcast(scanIntent);
                if (inChannel != null)
                    inChannel.close();
                outChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
