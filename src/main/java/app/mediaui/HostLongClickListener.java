/*
 * Handles a long press on a video row. It passes the host adapter's whole item list and the row's
 * current position to the adapter's listener, which must be an ItemActionListener or the cast
 * throws.
 */
package app.mediaui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.util.Checks;

public final class HostLongClickListener implements View.OnLongClickListener {
    public final MediaListAdapter host;
    public final VideoItemHolder holder;

    public HostLongClickListener( MediaListAdapter host,  VideoItemHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    /**
     * Hands the adapter's items and the pressed position to the adapter's listener.
     */
    @Override
    public final boolean onLongClick(View view) {
        MediaListAdapter adapter = this.host;
        Checks.checkNotNull(adapter, "this$0");
        RecyclerView.ViewHolder itemHolder = this.holder;
        // getAdapterPosition is read at press time, so it reflects moves made after the row was
        // bound.
        Checks.checkNotNull(itemHolder, "this$1");
        ((ItemActionListener) adapter.listener).openSelection(adapter.getItems(), itemHolder.getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click is performed for it.
        return true;
    }
}
