/*
 * Serves the video-list callbacks for two screens chosen by kind: the playlist screen
 * (PLVideoActivity) when kind is 0 and VideoActivity otherwise. Each method casts the stored
 * activity on every call, so it has to be the type that kind names. openSelectVideo hands a list
 * to SelectVideoActivity through shared preferences, and playItems forwards to the screen's own
 * player method. showItemMenu builds a new options dialog, stores it and its view binding on the
 * activity, and wires each row to a listener that carries the item and a mode number choosing the
 * action.
 */
package app.playlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.PLVideoActivity;
import com.vallelia.allformat.mainview.video.SelectVideoActivity;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.language.BaseThemeActivity;
import app.language.DialogUtils;
import app.views.PlaylistVideoMenuBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.VideoDialogBinding;
import app.mediaui.ClickHandler;
import app.share.MediaFile;
import app.text.StringUtils;
import app.util.Checks;

import java.util.ArrayList;

public final class VideoMenuCallback implements PlaylistVideoHandler {
    /**
     * Held as the common base type; each branch casts it to the concrete screen, so a mismatch
     * with kind throws ClassCastException when a method runs.
     */
    public final BaseThemeActivity activity;
    public final int kind; // 0 = PLVideoActivity, other = VideoActivity

    // Constructor
    public VideoMenuCallback(BaseThemeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void openSelectVideo(ArrayList<MediaFile> videoItems, int position) {
        // On the playlist screen this only checks the argument and opens nothing.
        switch(kind) {
            case 0: // PLVideoActivity
                Checks.checkNotNullParameter(videoItems, "videoItems");
                break;
            default: // VideoActivity
                Checks.checkNotNullParameter(videoItems, "videoItems");
                Gson gson = new Gson();
                VideoActivity videoActivity = (VideoActivity) activity;
                // The JSON comes from the activity's own videoList field, not from the videoItems
                // argument, which is only null-checked.
                String json = gson.toJson(videoActivity.videoList);
                Intent intent = new Intent(videoActivity, SelectVideoActivity.class);
                // The flag and overridePendingTransition(0, 0) suppress the window transition
                // animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                videoActivity.overridePendingTransition(0, 0);
                // The tapped position travels as the int extra "post", while the list itself goes
                // through preferences.
                intent.putExtra("post", position);
                // The list is written under key "MyObject" in the private preferences file
                // "yourPrefsKey"; a reader needs that same file name and key.
                SharedPreferences.Editor editor = videoActivity.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                editor.putString("MyObject", json);
                // commit() writes synchronously, so the JSON is stored before startActivity below
                // launches the next screen.
                editor.commit();
                videoActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void playItems(ArrayList<MediaFile> items, int position) {
        switch(kind) {
            case 0: // PLVideoActivity
                // Both kinds pass the list and start position straight through; only the target
                // method differs.
                Checks.checkNotNullParameter(items, "list");
                ((PLVideoActivity) activity).playVideo(items, position);
                break;
            default: // VideoActivity
                Checks.checkNotNullParameter(items, "list");
                items.toString();
                ((VideoActivity) activity).openPlayer(items, position);
                break;
        }
    }

    @Override
    public void showItemMenu(MediaFile item, ArrayList<MediaFile> allItems, int currentIndex) {
        // Set to 1 or 0 in the VideoActivity branch from the item's path, and used only to choose
        // the rename row's visibility.
        int onInternalStorage;
        // Builds and shows an item menu. Kind 0 offers play, delete, share and remove from
        // playlist. Other kinds offer play, add to playlist, delete, share and rename.
        switch(kind) {
            case 0: // PLVideoActivity
                Checks.checkNotNullParameter(allItems, "videoItems");
                PLVideoActivity activity = (PLVideoActivity) this.activity;
                activity.getClass();
                // Each call replaces the activity's selectedVideo and dialog, so only the most
                // recent menu is tracked there.
                activity.selectedVideo = item;
                activity.dialog = new Dialog(activity, R.style.Custom_dialog);
                // Inflated with no parent; the dialog becomes its container once setContentView
                // runs below.
                View menuView = activity.getLayoutInflater().inflate(R.layout.menu_plviditem, null, false);
                // missingId always holds the id currently being looked up, so the exception below
                // names the first missing view.
                int missingId = R.id.ll_delete;
                // findChildViewById searches the inflated tree; a null result ends the nesting and
                // falls through to the exception after it.
                LinearLayout llDelete = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.ll_delete);
                if (llDelete != null) {
                    missingId = R.id.ll_share;
                    LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.ll_share);
                    if (llShare != null) {
                        missingId = R.id.llplay;
                        LinearLayout llPlay = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.llplay);
                        if (llPlay != null) {
                            missingId = R.id.llremoveplaylist;
                            LinearLayout llRemovePlaylist = (LinearLayout) ViewBindings.findChildViewById(menuView, R.id.llremoveplaylist);
                            if (llRemovePlaylist != null) {
                                // The binding bundles the root and the four rows just found; it is
                                // stored on the activity, and every listener below reads it back
                                // through pendingBinding.
                                PlaylistVideoMenuBinding fragmentBinding = new PlaylistVideoMenuBinding((RelativeLayout) menuView, llDelete, llShare, llPlay, llRemovePlaylist, 10);
                                activity.pendingBinding = fragmentBinding;
                                // Every step re-reads activity.dialog and skips itself when it is
                                // null.
                                Dialog dialog3 = activity.dialog;
                                if (dialog3 != null) {
                                    dialog3.setContentView(fragmentBinding.getRoot());
                                }
                                Dialog dialog4 = activity.dialog;
                                if (dialog4 != null) {
                                    Window window = dialog4.getWindow();
                                    if (window != null) {
                                        // A transparent window background leaves only the layout's
                                        // own drawing visible.
                                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window);
                                    }
                                }
                                Dialog dialog5 = activity.dialog;
                                if (dialog5 != null) {
                                    Window window2 = dialog5.getWindow();
                                    if (window2 != null) {
                                        window2.setGravity(Gravity.CENTER);
                                    }
                                }
                                Dialog dialog6 = activity.dialog;
                                if (dialog6 != null) {
                                    Window window3 = dialog6.getWindow();
                                    if (window3 != null) {
                                        // Full screen width, with the height fitted to the menu
                                        // rows.
                                        window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                }
                                Dialog dialog7 = activity.dialog;
                                if (dialog7 != null) {
                                    // Touches outside do not close the dialog; it closes through a
                                    // row action or the back key.
                                    dialog7.setCanceledOnTouchOutside(false);
                                }
                                PlaylistVideoMenuBinding fragmentBinding2 = activity.pendingBinding;
                                if (fragmentBinding2 != null) {
                                    LinearLayout playLayout = fragmentBinding2.playLayout;
                                    if (playLayout != null) {
                                        // ClickHandler receives the whole list and the tapped
                                        // index rather than the single item; mode 2 here and mode
                                        // 3 in the other branch pick its behaviour.
                                        playLayout.setOnClickListener(new ClickHandler(activity, allItems, currentIndex, 2));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding3 = activity.pendingBinding;
                                if (fragmentBinding3 != null) {
                                    LinearLayout removePlaylistLayout = fragmentBinding3.deleteLayout;
                                    if (removePlaylistLayout != null) {
                                        // The mode follows the view it is attached to: 0 on
                                        // remove from playlist, 1 on delete, 2 on share.
                                        removePlaylistLayout.setOnClickListener(new PlayerActionListener(activity, item, 0));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding4 = activity.pendingBinding;
                                if (fragmentBinding4 != null) {
                                    LinearLayout deleteLayout = fragmentBinding4.shareLayout;
                                    if (deleteLayout != null) {
                                        deleteLayout.setOnClickListener(new PlayerActionListener(activity, item, 1));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding5 = activity.pendingBinding;
                                if (fragmentBinding5 != null) {
                                    LinearLayout shareLayout = fragmentBinding5.removePlaylistLayout;
                                    if (shareLayout != null) {
                                        shareLayout.setOnClickListener(new PlayerActionListener(activity, item, 2));
                                    }
                                }
                                Dialog dialog8 = activity.dialog;
                                Checks.checkNotNull(dialog8);
                                dialog8.show();
                                // Returning here keeps a fully built menu from reaching the
                                // missing-view exception below.
                                return;
                            }
                        }
                    }
                }
                // Reached only when a required child of menu_plviditem is absent; missingId holds
                // that child's id.
                String resourceName = menuView.getResources().getResourceName(missingId);
                // Only the resource name is reported; for example, when ll_delete is found but
                // ll_share is absent, missingId is R.id.ll_share and its name ends the message.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

            default: // VideoActivity
                Checks.checkNotNullParameter(allItems, "videoItems");
                VideoActivity videoActivity = (VideoActivity) this.activity;
                videoActivity.getClass();
                // The VideoActivity menu lives in renameDialog and renameDialogBinding, and both
                // are replaced on each call.
                videoActivity.renameDialog = new Dialog(videoActivity, R.style.Custom_dialog);
                // inflateVideoOptions supplies the binding whose root becomes the dialog content;
                // the window setup that follows matches the playlist branch.
                videoActivity.renameDialogBinding = VideoDialogBinding.inflateVideoOptions(videoActivity.getLayoutInflater());
                Dialog dialog = videoActivity.renameDialog;
                if (dialog != null) {
                    dialog.setContentView(videoActivity.renameDialogBinding.root);
                }
                Dialog dialog2 = videoActivity.renameDialog;
                if (dialog2 != null) {
                    Window window = dialog2.getWindow();
                    if (window != null) {
                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window);
                    }
                }
                Dialog dialog3 = videoActivity.renameDialog;
                if (dialog3 != null) {
                    Window window2 = dialog3.getWindow();
                    if (window2 != null) {
                        window2.setGravity(Gravity.CENTER);
                    }
                }
                Dialog dialog4 = videoActivity.renameDialog;
                if (dialog4 != null) {
                    Window window3 = dialog4.getWindow();
                    if (window3 != null) {
                        window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
                Dialog dialog5 = videoActivity.renameDialog;
                if (dialog5 != null) {
                    dialog5.setCanceledOnTouchOutside(false);
                }
                String path = item.path;
                // The rename row is shown only for paths containing "/storage/emulated/0/". A null
                // path hides it.
                if (path != null && StringUtils.containsString(path, "/storage/emulated/0/", false)) {
                    // For example, "/storage/emulated/0/Movies/a.mp4" gives 1, while
                    // "/sdcard/a.mp4" does not contain the prefix and gives 0.
                    onInternalStorage = 1;
                } else {
                    onInternalStorage = 0;
                }
                if (onInternalStorage != 0) {
                    // actionRow is the row wired to mode 3 further down, so hiding it removes the
                    // rename action from this menu.
                    VideoDialogBinding adapterHelper = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout9 = adapterHelper != null ? (LinearLayout) adapterHelper.actionRow : null;
                    if (linearLayout9 != null) {
                        linearLayout9.setVisibility(View.VISIBLE);
                    }
                    VideoDialogBinding adapterHelper2 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout10 = adapterHelper2 != null ? (LinearLayout) adapterHelper2.actionRow : null;
                    if (linearLayout10 != null) {
                        linearLayout10.setVisibility(View.VISIBLE);
                    }
                } else {
                    VideoDialogBinding adapterHelper3 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout11 = adapterHelper3 != null ? (LinearLayout) adapterHelper3.actionRow : null;
                    if (linearLayout11 != null) {
                        linearLayout11.setVisibility(View.GONE);
                    }
                    VideoDialogBinding adapterHelper4 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout12 = adapterHelper4 != null ? (LinearLayout) adapterHelper4.actionRow : null;
                    if (linearLayout12 != null) {
                        linearLayout12.setVisibility(View.GONE);
                    }
                }
                VideoDialogBinding adapterHelper5 = videoActivity.renameDialogBinding;
                if (adapterHelper5 != null) {
                    // selectRow starts playback through ClickHandler with the full list and the
                    // tapped index.
                    LinearLayout playLayout = (LinearLayout) adapterHelper5.selectRow;
                    if (playLayout != null) {
                        playLayout.setOnClickListener(new ClickHandler(videoActivity, allItems, currentIndex, 3));
                    }
                }
                VideoDialogBinding adapterHelper6 = videoActivity.renameDialogBinding;
                if (adapterHelper6 != null) {
                    LinearLayout playlistLayout = (LinearLayout) adapterHelper6.playlistRow;
                    if (playlistLayout != null) {
                        // The mode follows the view: 0 add to playlist, 1 delete, 2 share, 3 rename.
                        playlistLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 0));
                    }
                }
                VideoDialogBinding adapterHelper7 = videoActivity.renameDialogBinding;
                if (adapterHelper7 != null) {
                    LinearLayout deleteLayout = (LinearLayout) adapterHelper7.deleteRow;
                    if (deleteLayout != null) {
                        deleteLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 1));
                    }
                }
                VideoDialogBinding adapterHelper8 = videoActivity.renameDialogBinding;
                if (adapterHelper8 != null) {
                    // contentView serves as the share row here and gets mode 2.
                    LinearLayout shareLayout = (LinearLayout) adapterHelper8.contentView;
                    if (shareLayout != null) {
                        shareLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 2));
                    }
                }
                VideoDialogBinding adapterHelper9 = videoActivity.renameDialogBinding;
                if (adapterHelper9 != null) {
                    LinearLayout renameLayout = (LinearLayout) adapterHelper9.actionRow;
                    if (renameLayout != null) {
                        renameLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 3));
                    }
                }
                // The dialog is shown only after every row listener has been attached.
                Dialog dialog6 = videoActivity.renameDialog;
                Checks.checkNotNull(dialog6);
                dialog6.show();
                break;
        }
    }
}
