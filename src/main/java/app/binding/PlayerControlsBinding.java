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
 * Holds the player control views. Fields such as topRow and progressSeekBar are typed View because
 * the two constructors pass different widget types for them.
 */
public final class PlayerControlsBinding {
    public final RelativeLayout rootLayout;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView shuffleButton;
    public final ImageView repeatButton;
    public final View topRow;
    public final LinearLayout controlsRow;
    public final LinearLayout bottomRow;
    public final View progressSeekBar;
    public final RecyclerView playlistView;
    public final TextView titleText;
    public final View subtitleView;
    public final View overlayView;
    public final View spacerView;
    public final View cornerView;
    public final View labelView;

    /**
     * Every argument but labels fills the field of the same name, in another order than the
     * second constructor's.
     */
    public PlayerControlsBinding(RelativeLayout rootView,
            LinearLayout controlsRow, FrameLayout spacerView,
            FrameLayout  cornerView,
            LinearLayout bottomRow,
            RelativeLayout topRow, ImageView playButton,
            ImageView nextButton, ImageView shuffleButton,
            ImageView repeatButton, LinearLayout progressSeekBar,
            ProgressBar labelView, RecyclerView playlistView,
            LinearLayout subtitleView,
            TextView titleText, LinearLayout overlayView,
            int labels) {
        this.rootLayout = rootView;
        this.controlsRow = controlsRow;
        this.spacerView = spacerView;
        this.cornerView = cornerView;
        this.bottomRow = bottomRow;
        this.topRow = topRow;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.progressSeekBar = progressSeekBar;
        this.labelView = labelView;
        this.playlistView = playlistView;
        this.subtitleView = subtitleView;
        this.titleText = titleText;
        this.overlayView = overlayView;
    }

    /**
     * Here every argument fills the field of the same name.
     */
    public PlayerControlsBinding(RelativeLayout rootView, ImageView playButton,
            ImageView nextButton, ImageView shuffleButton,
            ImageView repeatButton, ImageView topRow,
            LinearLayout controlsRow, LinearLayout bottomRow,
            SeekBar progressSeekBar, RecyclerView playlistView,
            TextView titleText, TextView subtitleView,
            TextView overlayView, TextView spacerView,
            TextView cornerView,
            TextView labelView) {
        this.rootLayout = rootView;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.topRow = topRow;
        this.controlsRow = controlsRow;
        this.bottomRow = bottomRow;
        this.progressSeekBar = progressSeekBar;
        this.playlistView = playlistView;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
        this.overlayView = overlayView;
        this.spacerView = spacerView;
        this.cornerView = cornerView;
        this.labelView = labelView;
    }
}
