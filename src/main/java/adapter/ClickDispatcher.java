/*
 * Forwards a click on any view to the player activity's own onClick handler. Each instance carries
 * a clickType chosen when it is built. Every branch of the switch, including default, makes the
 * same call with the clicked view, so the activity receives only the view to tell clicks apart.
 */
package adapter;

import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final   class ClickDispatcher implements View.OnClickListener {

    public final int clickType;
    public final VideoPlayerActivity activity;

    public ClickDispatcher(VideoPlayerActivity videoPlayerActivity, int clickType) {
        this.clickType = clickType;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final  void onClick(View view) {
        // Any int is accepted. Values outside 0 to 14 fall to the default branch, which makes the
        // same onClick call as the numbered cases.
        switch (this.clickType) {
            case 0:
                this.activity.onClick(view);
                return;
            case 1:
                this.activity.onClick(view);
                return;
            case 2:
                this.activity.onClick(view);
                return;
            case 3:
                this.activity.onClick(view);
                return;
            case 4:
                this.activity.onClick(view);
                return;
            case 5:
                this.activity.onClick(view);
                return;
            case 6:
                this.activity.onClick(view);
                return;
            case 7:
                this.activity.onClick(view);
                return;
            case 8:
                this.activity.onClick(view);
                return;
            case 9:
                this.activity.onClick(view);
                return;
            case 10:
                this.activity.onClick(view);
                return;
            case 11:
                this.activity.onClick(view);
                return;
            case 12:
                this.activity.onClick(view);
                return;
            case 13:
                this.activity.onClick(view);
                return;
            case 14:
                this.activity.onClick(view);
                return;
            default:
                this.activity.onClick(view);
                return;
        }
    }
}
