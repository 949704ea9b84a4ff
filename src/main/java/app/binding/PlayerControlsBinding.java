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
     * Arguments are stored by position under other names: linearLayout2 fills spacerView,
     * spacerView fills cornerView, cornerView fills bottomRow, playlistView fills labelView,
     * titleText fills playlistView, overlayView fills titleText and labelView fills overlayView.
     */
    public PlayerControlsBinding(RelativeLayout rootView,
            LinearLayout linearLayout, FrameLayout linearLayout2,
            FrameLayout  spacerView,
            LinearLayout cornerView,
            RelativeLayout topRow, ImageView playButton,
            ImageView nextButton, ImageView shuffleButton,
            ImageView repeatButton, LinearLayout progressSeekBar,
            ProgressBar playlistView, RecyclerView titleText,
            LinearLayout subtitleView,
            TextView overlayView, LinearLayout labelView,
            int labels) {
        this.rootLayout = rootView;
        this.controlsRow = linearLayout;
        this.spacerView = linearLayout2;
        this.cornerView = spacerView;
        this.bottomRow = cornerView;
        this.topRow = topRow;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.progressSeekBar = progressSeekBar;
        this.labelView = playlistView;
        this.playlistView = titleText;
        this.subtitleView = subtitleView;
        this.titleText = overlayView;
        this.overlayView = labelView;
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
