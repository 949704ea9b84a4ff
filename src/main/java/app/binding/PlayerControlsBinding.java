/*
 * Groups the player's control views for typed access. It inflates nothing and looks nothing up:
 * whichever constructor is called takes views the caller already has and stores each one in its
 * field. The two constructors accept different widget types for several controls. So the runtime
 * class of previousButton, progressSeekBar, artistText, currentTimeText, totalTimeText,
 * queueButton and albumText depends on which constructor built the object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the player control views. Fields such as previousButton and progressSeekBar are typed
 * View because the two constructors pass different widget types for them.
 */
public final class PlayerControlsBinding {
    public final RelativeLayout rootLayout;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView shuffleButton;
    public final ImageView repeatButton;
    public final View previousButton;
    public final LinearLayout controlsRow;
    public final LinearLayout queueLayout;
    public final View progressSeekBar;
    public final RecyclerView playlistView;
    /**
     * titleText, the four ImageView buttons, the two rows and playlistView have the same type
     * under both constructors, so they need no cast.
     */
    public final TextView titleText;
    /**
     * Holds a LinearLayout from the first constructor and a TextView from the second, so test with
     * instanceof before casting it to TextView.
     */
    public final View artistText;
    public final View currentTimeText;
    public final View totalTimeText;
    public final View queueButton;
    /**
     * A ProgressBar when built by the first constructor, a TextView when built by the second.
     */
    public final View albumText;

    /**
     * Every argument but labels fills the field of the same name, in another order than the
     * second constructor's.
     */
    public PlayerControlsBinding(RelativeLayout rootView,
            LinearLayout controlsRow, FrameLayout totalTimeText,
            FrameLayout  queueButton,
            LinearLayout queueLayout,
            RelativeLayout previousButton, ImageView playButton,
            ImageView nextButton, ImageView shuffleButton,
            ImageView repeatButton, LinearLayout progressSeekBar,
            ProgressBar albumText, RecyclerView playlistView,
            LinearLayout artistText,
            TextView titleText, LinearLayout currentTimeText,
            int labels) {
        this.rootLayout = rootView;
        this.controlsRow = controlsRow;
        // Receives a FrameLayout here, as queueButton does on the next line, while the second
        // constructor gives both a TextView.
        this.totalTimeText = totalTimeText;
        this.queueButton = queueButton;
        this.queueLayout = queueLayout;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.progressSeekBar = progressSeekBar;
        this.albumText = albumText;
        this.playlistView = playlistView;
        this.artistText = artistText;
        this.titleText = titleText;
        this.currentTimeText = currentTimeText;
    }

    /**
     * Parameters follow the field declaration order. With this constructor, progressSeekBar is a
     * SeekBar and every text or queue field is a TextView.
     */
    public PlayerControlsBinding(RelativeLayout rootView, ImageView playButton,
            ImageView nextButton, ImageView shuffleButton,
            ImageView repeatButton, ImageView previousButton,
            LinearLayout controlsRow, LinearLayout queueLayout,
            SeekBar progressSeekBar, RecyclerView playlistView,
            TextView titleText, TextView artistText,
            TextView currentTimeText, TextView totalTimeText,
            TextView queueButton,
            TextView albumText) {
        this.rootLayout = rootView;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.previousButton = previousButton;
        this.controlsRow = controlsRow;
        this.queueLayout = queueLayout;
        this.progressSeekBar = progressSeekBar;
        this.playlistView = playlistView;
        this.titleText = titleText;
        this.artistText = artistText;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.queueButton = queueButton;
        this.albumText = albumText;
    }
}
