package app.playlist;

import com.vallelia.allformat.mainview.video.SelectVideoActivity;

/**
 * Holds only the SelectVideoActivity it was constructed with.
 */
public final class SelectVideoHolder {
    // Constructor
    public SelectVideoHolder(SelectVideoActivity activity) {
        // Store activity reference
        this.activity = activity;
    }

    // Reference to parent activity
    public final SelectVideoActivity activity;
}
