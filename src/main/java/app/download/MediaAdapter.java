/*
 * Backs a RecyclerView of saved media in one of two modes, chosen by which constructor runs: mode
 * 0 shows pictures and mode 1 shows videos. Both lists are static, so each new adapter replaces
 * the list that this package's listeners read through MediaAdapter.pictures or videos. Binding
 * attaches fresh listeners that capture the row position. The delete button reaches
 * showDeleteDialog, which builds a confirm dialog and stores it in the fragment's static field so
 * the cancel and confirm listeners can close it.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallelia.allformat.R;

import app.database.SavedMediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * 0 for pictures, 1 for videos; fixed at construction and switched on in every override.
     */
    public final int mode;
    /**
     * Raw list of SavedMediaItem entries; ConfirmDeleteListener removes from it directly before
     * refreshing.
     */
    public static List pictures;
    public static List<SavedMediaItem> videos;

    /**
     * Replaces the static pictures list for every reader of MediaAdapter.pictures.
     */
    public MediaAdapter(FragmentActivity context, ArrayList pictures) {
        super();
        this.mode = 0;
        MediaAdapter.pictures = pictures;
        this.context = context;
    }

    /**
     * Replaces the static videos list; the pictures list is left as it was.
     */
    public MediaAdapter(Context context, List videos) {
        super();
        this.mode = 1;
        this.context = context;
        MediaAdapter.videos = videos;
    }

    /**
     * Video mode always reports 0, and picture mode uses the RecyclerView default, which is also
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mode){
            case 0:
                return super.getItemViewType(position);
            case 1:
                return 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Mode 0 counts pictures and any other mode counts videos, so the list for the current
        // mode must be non-null.
        switch (mode){
            case 0:
                return pictures.size();
            default:
                return videos.size();
        }

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The layout depends only on mode; the viewType argument is not consulted.
        switch (mode){

            case 0:
                viewHolder = new PicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wp_pic, parent, false));
                break;
            case 1:
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_wp_video,parent,false);
                viewHolder = new DeletableViewHolder(view);
                break;
        }


        return viewHolder;
    }

    /**
     * Allows one dialog per mode at a time: if the stored dialog is still showing, the call
     * returns without building another.
     */
    public void showDeleteDialog(SavedMediaItem item) {
        switch (mode){
            case 0:
                if (DownloadedImagesFragment.dialog != null) {
                    if (DownloadedImagesFragment.dialog.isShowing()) {
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
                View view = View.inflate(((Activity) context), R.layout.dialog_delete, null);
                builder.setView(view);
                view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelDialogListener());
                view.findViewById(R.id.tv_done).setOnClickListener(new ConfirmDeleteListener(MediaAdapter.this, item));
                AlertDialog dialog = builder.create();
                // Stored before show so CancelDialogListener and ConfirmDeleteListener can reach
                // and dismiss it.
                DownloadedImagesFragment.dialog = dialog;
                // Touching outside does not close it, so a tap on the dialog's cancel or done view
                // is the usual way out.
                dialog.setCanceledOnTouchOutside(false);
                DownloadedImagesFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                break;
            case 1:
            default:
                if (DownloadedMediaFragment.dialog != null) {
                    if (DownloadedMediaFragment.dialog.isShowing()) {
                        return;
                    }
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                View view2 = View.inflate(this.context, R.layout.dialog_delete, null);
                builder2.setView(view2);
                view2.findViewById(R.id.tv_cancel).setOnClickListener(new DismissListener());
                view2.findViewById(R.id.tv_done).setOnClickListener(new DeleteFileClickListener(this, item));
                AlertDialog dialog2 = builder2.create();
                // Stored statically for the video mode's dismiss and delete listeners.
                DownloadedMediaFragment.dialog = dialog2;
                dialog2.setCanceledOnTouchOutside(false);
                DownloadedMediaFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.show();
                break;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode){

            case 0:
                PicViewHolder pictureHolder = (PicViewHolder) holder;
                SavedMediaItem mediaItem = (SavedMediaItem) pictures.get(position);
                // Items here are already saved, so save is hidden and delete offered instead.
                pictureHolder.saveButton.setVisibility(View.GONE);
                pictureHolder.deleteButton.setVisibility(View.VISIBLE);
                Glide.with((Activity) context).load(mediaItem.path).into(pictureHolder.thumbnail);
                // Each bind makes new listeners for this position, replacing the ones left from
                // the row's previous item.
                pictureHolder.thumbnail.setOnClickListener(new PicOpenListener(this,position));
                PictureShareListener shareImageListener = new PictureShareListener(this,position);
                pictureHolder.shareButton.setOnClickListener(shareImageListener);
                pictureHolder.deleteButton.setOnClickListener(new ItemDeleteListener(this,position));
                break;
            case 1:
            default:
                DeletableViewHolder viewHolder = (DeletableViewHolder) holder;
                // In video mode getItemViewType always returns 0, so every row takes this branch.
                if (getItemViewType(position) != 1) {
                    viewHolder.save.setVisibility(View.GONE);
                    viewHolder.delete.setVisibility(View.VISIBLE);
                    SavedMediaItem video = videos.get(position);
                    Glide.with(viewHolder.itemView.getContext())
                            .load(new File(video.path))
                            .placeholder(R.drawable.ic_app)
                            .into(viewHolder.thumbnail);
                    viewHolder.thumbnail.setOnClickListener(new PlayDownloadedVideoListener(this, position,viewHolder));
                    viewHolder.share.setOnClickListener(new ShareClickListener(this, position));
                    viewHolder.delete.setOnClickListener(new ItemClickListener(this, position));
                    break;
                } else {
                    break;
                }
        }
    }
}
