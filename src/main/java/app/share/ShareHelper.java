/*
 * Static helpers for a media player: process-wide change flags and video lists, share intents for
 * files, URIs and the app, a store-prompt dialog, formatters for durations, sizes and timestamps,
 * and theme lookup. File-based sharing wraps paths in a FileProvider content URI on API 24 and
 * above and a file URI below, then opens a chooser. The player hand-off methods broadcast a local
 * stop request and then post delayed work on a Handler, so they must run on a thread with a
 * Looper.
 */
package app.share;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.text.format.DateFormat;
import android.view.Gravity;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdHelper;
import com.vallelia.allformat.Player.VideoPlayerActivity;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

import app.util.Checks;

public abstract class ShareHelper {
    /**
     * This and the other static fields are public and mutable and shared by the whole process;
     * nothing in this class synchronizes access to them.
     */
    public static ArrayList<MediaFile> videoList = new ArrayList<>();
    public static boolean videosChanged;
    public static int swipeHintShown;
    public static boolean notified;
    public static boolean musicFoldersChanged;
    public static boolean receiverRegistered;
    public static boolean songListChanged;
    public static boolean recentChanged;
    public static ArrayList playlistSongs = new ArrayList<>();
    public static AdHelper adHelper;
    public static boolean albumsChanged;
    public static boolean videoPlaylistsChanged;
    public static boolean permissionRequested;
    public static final int GRID_AD_INTERVAL = 4;
    public static final int AD_INTERVAL = 3;
    public static boolean savedVideosChanged;
    /**
     * Boxed Boolean that starts at false rather than null, so unboxing it in a condition does not
     * throw unless null is assigned later.
     */
    public static Boolean rateDialogShown = false;
    public static boolean savedImagesChanged;
    public static ArrayList<MediaFile> allVideos = new ArrayList<>();
    public static VideoFolder pendingFolder;
    public static boolean folderVideosChanged;
    public static boolean foldersChanged;
    /** Refresh requests: songsChanged for the all-songs tab, playlistsChanged for the playlists tab; artistsChanged has no reader. */
    public static boolean songsChanged;
    public static boolean playlistsChanged;
    public static boolean artistsChanged;

    /**
     * Returns true when any task's top activity has VideoPlayerActivity's name. No
     * ActivityManager, a null task list, or any exception while walking the tasks (a task with no
     * top activity, for one) gives false instead of propagating.
     */
    public static boolean isVideoPlayerRunning(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                runningTasks = am.getRunningTasks(Integer.MAX_VALUE);
            } else {
                runningTasks = null;
            }
            if (runningTasks == null) {
                return false;
            }
            for (ActivityManager.RunningTaskInfo task : runningTasks) {
                if (task.topActivity.getClassName().equals(VideoPlayerActivity.class.getCanonicalName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Below API 26, or without the picture-in-picture feature, the intent starts at once.
     * Otherwise, with the op allowed, it is not started here but handed to a runnable posted 20 ms
     * after a local stop broadcast.
     */
    public static void startActivityInPip(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A mode other than MODE_ALLOWED, or no AppOpsManager at all, starts
            // the intent right away without picture-in-picture handling.
            if (appOpsMgr == null || appOpsMgr.checkOpNoThrow("android:picture_in_picture", Process.myUid(), context.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                context.startActivity(intent);
                return;
            }
            // The stop broadcast is sent before the delayed post, and LocalBroadcastManager
            // delivers it only inside this app.
            Intent stopIntent = new Intent("RECEIVER_STOP_VIDEO");
            LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread, or the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new c.PendingPlayerStart(context, handler, intent, 12, 0), 20L);
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Uses the same API and feature check as startActivityInPip but carries no intent; on other
     * devices it does nothing at all.
     */
    public static void stopVideoPlayback(Context context) {
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            Intent stopIntent = new Intent("RECEIVER_STOP_VIDEO");
            LocalBroadcastManager.getInstance(context).sendBroadcast(stopIntent);
            Handler handler = new Handler();
            handler.postDelayed(new c.PlayerStopRetry(context, handler, 15, 0), 20L);
        }
    }

    /**
     * Only builds a string and creates nothing on disk: for type "Videos" it is the public DCIM
     * path, "/", MainActivity.appName, the separator, then "Videos".
     */
    public static String getAppStoragePath(String type) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + MainActivity.appName + File.separator + type;
    }

    /**
     * Each unit holds the whole total, so smaller parts come from subtracting larger units:
     * 3,725,000 ms gives hours 1, minutes 62, seconds 3725, printed as 01:02:05. With no full
     * hour, minutes are printed uncapped, so 65,000 ms prints 01:05.
     */
    public static String formatDuration(long duration) {
        String sign;
        TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        long hours = milliseconds.toHours(duration);
        long minutes = milliseconds.toMinutes(duration);
        long seconds = milliseconds.toSeconds(duration);
        if (hours > 0) {
            sign = "";
        } else {
            sign = "";
        }
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d", sign, Long.valueOf(hours), Long.valueOf(minutes - TimeUnit.HOURS.toMinutes(hours)), Long.valueOf(seconds - TimeUnit.MINUTES.toSeconds(minutes)));
        }
        return String.format(Locale.getDefault(), "%s%02d:%02d", sign, Long.valueOf(minutes), Long.valueOf(seconds - TimeUnit.MINUTES.toSeconds(minutes)));
    }

    /**
     * Back presses and outside touches cannot close the dialog; the close icon dismisses it
     * through DismissClickListener. Listeners are attached after show(), which works because
     * setContentView has already inflated the views.
     */
    public static void showWhatsAppStoreDialog(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_wp_playstore);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.txt_goto).setOnClickListener(new GoToStoreClickListener(activity, dialog));
        dialog.findViewById(R.id.ic_close).setOnClickListener(new DismissClickListener(dialog));
    }

    public static void shareApp(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The text is the share_msg string, a blank line and a store link built from this package
        // name; the subject is the app name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share app"));
    }

    // Sizes of 1 TB and above yield an empty string.
    public static String formatFileSize(long size) {
        // Under 1 MiB the size is divided by 1024 and labelled Kb, so 512 gives 0.50 Kb and 0
        // gives 0.00 Kb; up to just under 1 GiB it is divided by 1048576, so 1572864 gives 1.50
        // Mb.
        DecimalFormat df = new DecimalFormat("0.00");
        float mebibyte = 1048576.0f;
        float value = size;

        String suffix = "";
        if (value < mebibyte) {
            suffix = " Kb";
            value /= 1024;
        } else if (value < 1073741824) {
            suffix = " Mb";
            value /= mebibyte;
        } else if (value < 1099511627776L) {
            suffix = " Gb";
            value /= 1073741824;
        } else {
            return "";
        }
        return df.format(value) + suffix;
    }

    /**
     * On API 24 and above, getUriForFile uses the provider whose authority is the package name
     * plus ".fileprovider" and throws IllegalArgumentException for paths outside that provider's
     * configured roots.
     */
    public static void shareImage(Activity activity, String path) {
        File imageFileToShare = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFileToShare);
        } else {
            uri = Uri.parse("file://" + path);
        }
        Objects.toString(uri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        shareIntent.setType("text/plain");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(shareIntent, "Share image"));
    }


    /**
     * Takes a URI string, not a file path: it is parsed as is and its MIME type is asked of the
     * content resolver, so it should be a URI that resolver can type, such as a content URI.
     */
    public static void shareImageUri(AppCompatActivity activity, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse(path);
        share.setType(activity.getContentResolver().getType(Uri.parse(path)));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(share, "Share Image !!!"));
    }

    /**
     * Picks the URI the same way as shareImage, with a video MIME type;
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI.
     */
    public static void shareVideo(Context context, String path) {
        File videoFileToShare = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", videoFileToShare);
        } else {
            uri = Uri.parse("file://" + path);
        }
        Objects.toString(uri);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.setType("text/plain");
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Video counterpart of shareImageUri: the string is parsed straight into a URI and typed by
     * the content resolver.
     */
    public static void shareVideoUri(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse(path);
        share.setType(context.getContentResolver().getType(Uri.parse(path)));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(share, "Share Video !!!"));
    }

    /**
     * If the target package is installed, the image goes straight to it through setPackage with no
     * chooser, and a missing activity there becomes a toast instead of an exception; otherwise the
     * store dialog appears.
     */
    public static void shareToWhatsApp(AppCompatActivity activity, String path) {
        boolean appInstalled;
        PackageManager pm = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. In that case
            // the store dialog is shown instead of sharing.
            pm.getPackageInfo("com.whatsapp", 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        if (appInstalled) {
            File imageFileToShare = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFileToShare);
            } else {
                uri = Uri.parse("file://" + path);
            }
            Objects.toString(uri);
            Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            whatsappIntent.setType("text/plain");
            whatsappIntent.setType("image/*");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                activity.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Checks.showToast(activity, activity.getString(R.string.toast_wp_no_install));
            }
        } else {
            showWhatsAppStoreDialog(activity);
        }
    }

    /**
     * Expects seconds since the epoch as a decimal string, which Long.parseLong rejects with
     * NumberFormatException if it is not numeric; the date is formatted in the device's default
     * time zone with a 12-hour hour field.
     */
    public static String formatTimestamp(String timeStamp) {
        long resultDate = Long.parseLong(timeStamp) * 1000L; // Convert seconds to milliseconds
        return DateFormat.format("dd/MM/yyyy hh:mm:ss", resultDate).toString();
    }

    /**
     * Indexes 1 to 9 each pick a named style; 0, negatives and values above 9 all fall to the
     * default style, so any stored index still yields a theme.
     */
    public static int getThemeStyle(int themeIndex) {
        return switch (themeIndex) {
            case 1 -> R.style.Theme_VideoPlayer_Purpul;
            case 2 -> R.style.Theme_VideoPlayer_blue;
            case 3 -> R.style.Theme_VideoPlayer_red;
            case 4 -> R.style.Theme_VideoPlayer_orangeWhite;
            case 5 -> R.style.Theme_VideoPlayer_skyBlue;
            case 6 -> R.style.Theme_VideoPlayer_navyblue;
            case 7 -> R.style.Theme_VideoPlayer_black;
            case 8 -> R.style.Theme_VideoPlayer_darkBlue;
            case 9 -> R.style.Theme_VideoPlayer_pink;
            default -> R.style.Theme_VideoPlayer_OrangeBlack;
        };
    }
}
