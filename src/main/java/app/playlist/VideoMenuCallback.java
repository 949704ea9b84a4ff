package app.playlist;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * Callback shared by two list screens, chosen by kind. With kind 0 the activity is cast to
 * PLVideoActivity; any other value casts it to VideoActivity. A kind that does not match the
 * activity throws ClassCastException at the first cast.
 */
public final class VideoMenuCallback implements PlaylistVideoHandler {
    public final BaseThemeActivity activity;
    public final int kind; // 0 = PLVideoActivity, other = VideoActivity

    // Constructor
    public VideoMenuCallback(BaseThemeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void openSelectVideo(ArrayList<MediaFile> videoItems, int position) {
        // With kind 0, only the null check runs and nothing is opened.
        switch(kind) {
            case 0: // PLVideoActivity
                Checks.checkNotNullParameter(videoItems, "videoItems");
                break;
            default: // VideoActivity
                Checks.checkNotNullParameter(videoItems, "videoItems");
                // The activity's whole videoList is serialised, not the videoItems argument. The
                // JSON goes to SharedPreferences under "MyObject"; the intent carries only the
                // position, under "post".
                Gson gson = new Gson();
                VideoActivity videoActivity = (VideoActivity) activity;
                String json = gson.toJson(videoActivity.videoList);
                Intent intent = new Intent(videoActivity, SelectVideoActivity.class);
                // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION.
                intent.addFlags(65536);
                videoActivity.overridePendingTransition(0, 0);
                intent.putExtra("post", position);
                SharedPreferences.Editor edit = videoActivity.getSharedPreferences("yourPrefsKey", 0).edit();
                edit.putString("MyObject", json);
                // commit() writes synchronously, so the JSON is stored before the activity is
                // started.
                edit.commit();
                videoActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void playItems(ArrayList<MediaFile> items, int position) {
        // Passes the list and start position unchanged to the screen's own play method. The
        // position is not range-checked here.
        switch(kind) {
            case 0: // PLVideoActivity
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
        int i;
        // Builds and shows an item menu. Kind 0 offers play, delete, share and remove from
        // playlist. Other kinds offer play, rename, share, delete and move.
        switch(kind) {
            case 0: // PLVideoActivity
                Checks.checkNotNullParameter(allItems, "videoItems");
                PLVideoActivity activity = (PLVideoActivity) this.activity;
                activity.getClass();
                // Each call replaces the activity's selected video, dialog and pending binding.
                activity.selectedVideo = item;
                activity.dialog = new Dialog(activity, R.style.Custom_dialog);
                View inflate = activity.getLayoutInflater().inflate(R.layout.menu_plviditem, (ViewGroup) null, false);
                // i2 always holds the id currently being looked up, so the exception below names
                // the first missing view.
                int i2 = R.id.ll_delete;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_delete);
                if (linearLayout != null) {
                    i2 = R.id.ll_share;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_share);
                    if (linearLayout2 != null) {
                        i2 = R.id.llplay;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llplay);
                        if (linearLayout3 != null) {
                            i2 = R.id.llremoveplaylist;
                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llremoveplaylist);
                            if (linearLayout4 != null) {
                                PlaylistVideoMenuBinding fragmentBinding = new PlaylistVideoMenuBinding((RelativeLayout) inflate, linearLayout, linearLayout2, linearLayout3, linearLayout4, 10);
                                activity.pendingBinding = fragmentBinding;
                                Dialog dialog3 = activity.dialog;
                                if (dialog3 != null) {
                                    dialog3.setContentView(fragmentBinding.getRoot());
                                }
                                Dialog dialog4 = activity.dialog;
                                if (dialog4 != null) {
                                    Window window = dialog4.getWindow();
                                    if (window != null) {
                                        DialogUtils.setWindowBackground(0, window);
                                    }
                                }
                                Dialog dialog5 = activity.dialog;
                                if (dialog5 != null) {
                                    Window window2 = dialog5.getWindow();
                                    if (window2 != null) {
                                        // 17 is Gravity.CENTER. The layout call below sets
                                        // MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height.
                                        window2.setGravity(17);
                                    }
                                }
                                Dialog dialog6 = activity.dialog;
                                if (dialog6 != null) {
                                    Window window3 = dialog6.getWindow();
                                    if (window3 != null) {
                                        window3.setLayout(-1, -2);
                                    }
                                }
                                Dialog dialog7 = activity.dialog;
                                if (dialog7 != null) {
                                    // A touch outside the dialog does not dismiss it.
                                    dialog7.setCanceledOnTouchOutside(false);
                                }
                                PlaylistVideoMenuBinding fragmentBinding2 = activity.pendingBinding;
                                if (fragmentBinding2 != null) {
                                    LinearLayout linearLayout5 = (LinearLayout) fragmentBinding2.playLayout;
                                    if (linearLayout5 != null) {
                                        // The whole list and the index are passed, and the last
                                        // argument selects ClickHandler's branch. It is 2 here and
                                        // 3 in the VideoActivity menu.
                                        linearLayout5.setOnClickListener(new ClickHandler(activity, allItems, currentIndex, 2));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding3 = activity.pendingBinding;
                                if (fragmentBinding3 != null) {
                                    LinearLayout linearLayout6 = (LinearLayout) fragmentBinding3.deleteLayout;
                                    if (linearLayout6 != null) {
                                        // The mode follows the view it is attached to: 0 on
                                        // delete, 1 on share, 2 on remove from playlist.
                                        linearLayout6.setOnClickListener(new PlayerActionListener(activity, item, 0));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding4 = activity.pendingBinding;
                                if (fragmentBinding4 != null) {
                                    LinearLayout linearLayout7 = (LinearLayout) fragmentBinding4.shareLayout;
                                    if (linearLayout7 != null) {
                                        linearLayout7.setOnClickListener(new PlayerActionListener(activity, item, 1));
                                    }
                                }
                                PlaylistVideoMenuBinding fragmentBinding5 = activity.pendingBinding;
                                if (fragmentBinding5 != null) {
                                    LinearLayout linearLayout8 = (LinearLayout) fragmentBinding5.removePlaylistLayout;
                                    if (linearLayout8 != null) {
                                        linearLayout8.setOnClickListener(new PlayerActionListener(activity, item, 2));
                                    }
                                }
                                Dialog dialog8 = activity.dialog;
                                // This throws if the dialog field is null when the menu is about
                                // to be shown.
                                Checks.checkNotNull(dialog8);
                                dialog8.show();
                                return;
                            }
                        }
                    }
                }
                // Reached only when a required child of menu_plviditem is absent; i2 holds that
                // child's id.
                String resourceName = inflate.getResources().getResourceName(i2);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

            default: // VideoActivity
                Checks.checkNotNullParameter(allItems, "videoItems");
                VideoActivity videoActivity = (VideoActivity) this.activity;
                videoActivity.getClass();
                videoActivity.renameDialog = new Dialog(videoActivity, R.style.Custom_dialog);
                videoActivity.renameDialogBinding = VideoDialogBinding.inflateVideoOptions(videoActivity.getLayoutInflater());
                Dialog dialog = videoActivity.renameDialog;
                if (dialog != null) {
                    dialog.setContentView(videoActivity.renameDialogBinding.root);
                }
                Dialog dialog2 = videoActivity.renameDialog;
                if (dialog2 != null) {
                    Window window = dialog2.getWindow();
                    if (window != null) {
                        DialogUtils.setWindowBackground(0, window);
                    }
                }
                Dialog dialog3 = videoActivity.renameDialog;
                if (dialog3 != null) {
                    Window window2 = dialog3.getWindow();
                    if (window2 != null) {
                        window2.setGravity(17);
                    }
                }
                Dialog dialog4 = videoActivity.renameDialog;
                if (dialog4 != null) {
                    Window window3 = dialog4.getWindow();
                    if (window3 != null) {
                        window3.setLayout(-1, -2);
                    }
                }
                Dialog dialog5 = videoActivity.renameDialog;
                if (dialog5 != null) {
                    dialog5.setCanceledOnTouchOutside(false);
                }
                String str2 = item.path;
                // The move row is shown only for paths containing "/storage/emulated/0/". A null
                // path hides it.
                if (str2 != null && StringUtils.containsString(str2, "/storage/emulated/0/", false)) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    VideoDialogBinding adapterHelper = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout9 = adapterHelper != null ? (LinearLayout) adapterHelper.actionRow : null;
                    if (linearLayout9 != null) {
                        linearLayout9.setVisibility(0);
                    }
                    VideoDialogBinding adapterHelper2 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout10 = adapterHelper2 != null ? (LinearLayout) adapterHelper2.actionRow : null;
                    if (linearLayout10 != null) {
                        linearLayout10.setVisibility(0);
                    }
                } else {
                    VideoDialogBinding adapterHelper3 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout11 = adapterHelper3 != null ? (LinearLayout) adapterHelper3.actionRow : null;
                    if (linearLayout11 != null) {
                        linearLayout11.setVisibility(8);
                    }
                    VideoDialogBinding adapterHelper4 = videoActivity.renameDialogBinding;
                    LinearLayout linearLayout12 = adapterHelper4 != null ? (LinearLayout) adapterHelper4.actionRow : null;
                    if (linearLayout12 != null) {
                        linearLayout12.setVisibility(8);
                    }
                }
                VideoDialogBinding adapterHelper5 = videoActivity.renameDialogBinding;
                if (adapterHelper5 != null) {
                    LinearLayout playLayout = (LinearLayout) adapterHelper5.selectRow;
                    if (playLayout != null) {
                        playLayout.setOnClickListener(new ClickHandler(videoActivity, allItems, currentIndex, 3));
                    }
                }
                VideoDialogBinding adapterHelper6 = videoActivity.renameDialogBinding;
                if (adapterHelper6 != null) {
                    LinearLayout renameLayout = (LinearLayout) adapterHelper6.playlistRow;
                    if (renameLayout != null) {
                        // The mode follows the view: 0 add to playlist, 1 delete, 2 share, 3 rename.
                        renameLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 0));
                    }
                }
                VideoDialogBinding adapterHelper7 = videoActivity.renameDialogBinding;
                if (adapterHelper7 != null) {
                    LinearLayout shareLayout = (LinearLayout) adapterHelper7.deleteRow;
                    if (shareLayout != null) {
                        shareLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 1));
                    }
                }
                VideoDialogBinding adapterHelper8 = videoActivity.renameDialogBinding;
                if (adapterHelper8 != null) {
                    LinearLayout deleteLayout = (LinearLayout) adapterHelper8.contentView;
                    if (deleteLayout != null) {
                        deleteLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 2));
                    }
                }
                VideoDialogBinding adapterHelper9 = videoActivity.renameDialogBinding;
                if (adapterHelper9 != null) {
                    LinearLayout moveLayout = (LinearLayout) adapterHelper9.actionRow;
                    if (moveLayout != null) {
                        moveLayout.setOnClickListener(new VideoActionListener(videoActivity, item, 3));
                    }
                }
                Dialog dialog6 = videoActivity.renameDialog;
                // This throws if renameDialog is null when the menu is about to be shown.
                Checks.checkNotNull(dialog6);
                dialog6.show();
                break;
        }
    }
}
