/*
 * A RecyclerView holder for one row of the player's playlist: a thumbnail, the title, duration and
 * size texts, and two layouts. The fields are final, so a recycled holder keeps the same views and
 * only their contents change.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

/**
 * Looks up each row view once per holder, so binding does not repeat findViewById. The item layout
 * must contain these ids, or the matching fields are null.
 */
public final class PlayerPlaylistHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView durationView;
    public final TextView sizeView;
    public final LinearLayout placeLayout;
    public final LinearLayout infoLayout;

    public PlayerPlaylistHolder(View view) {
        super(view);

        // Each cast assumes the row layout declares that id with this widget type; a mismatched
        // type throws ClassCastException when the holder is created.
        this.placeLayout = (LinearLayout)view.findViewById(R.id.view_place);
        this.infoLayout = (LinearLayout)view.findViewById(R.id.ll1);
        this.thumbnail = (ImageView)view.findViewById(R.id.galleryImage);
        this.titleView = (TextView)view.findViewById(R.id.tittle);
        this.durationView = (TextView)view.findViewById(R.id.txtDur);
        this.sizeView = (TextView)view.findViewById(R.id.txtsize);
    }
}
