/*
 * Caches the queue row's four views when the holder is built, so binding a row needs no further
 * lookups.
 */
package app.music;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

/**
 * A row of the player's queue (item_music_playlist).
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    public final View background;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;

    public PlaylistViewHolder(View itemView) {
        super(itemView);
        // Each lookup gives null if the inflated row lacks that id, so itemView must come from the
        // queue row layout.
        this.background = itemView.findViewById(R.id.ll_queue_row);
        this.titleView = itemView.findViewById(R.id.tv_queue_title);
        this.subtitleView = itemView.findViewById(R.id.tv_queue_subtitle);
        this.durationView = itemView.findViewById(R.id.tv_queue_duration);
    }
}
