/*
 * Click handler for a playlist row. It treats the adapter's listener as the player activity,
 * releases the current player, starts playback at this row's position, refreshes the list and
 * hides the playlist panel.
 */
package adapter;

import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final  class VideoItemClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is built, so it names the row the listener was created for.
     */
    public final int position;
    public final MediaListAdapter adapter;

    public VideoItemClickListener(MediaListAdapter mediaListAdapter, int position) {
        this.position = position;
        this.adapter = mediaListAdapter;
    }

    @Override
    public void onClick(final View view) {
        ((VideoPlayerActivity) adapter.listener).releasePlayer();
        ((VideoPlayerActivity) adapter.listener).playVideo(position);
        adapter.notifyDataSetChanged();
        ((VideoPlayerActivity) adapter.activity).playlistLayout.setVisibility(View.GONE);
    }
}
