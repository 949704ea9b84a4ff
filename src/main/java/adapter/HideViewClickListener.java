/*
 * Click handler that hides the player activity's playback-speed panel by setting speedLayout to
 * GONE, which also frees its layout space.
 */
package adapter;

import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final  class HideViewClickListener   implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public HideViewClickListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.speedLayout.setVisibility(View.GONE);
    }
}
