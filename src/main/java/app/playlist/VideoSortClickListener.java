/*
 * Click handler for the video list's sort options: each instance records one sort choice on the
 * VideoActivity and asks it to highlight that choice. Each click writes only one of sortByOption
 * and sortFromOption.
 */
package app.playlist;

import android.view.View;

import com.vallelia.allformat.mainview.video.VideoActivity;

import app.util.Checks;

public final class VideoSortClickListener implements View.OnClickListener {
    public final VideoActivity activity;
    public final int option; // 0-3 set sortByOption to 1-4, 4 and above set sortFromOption to 1-2

    // Constructor
    public VideoSortClickListener(VideoActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The chosen value goes in the matching argument of highlightSortOptions with 0 in the
        // other; for example, option 2 sets sortByOption to 3 and calls highlightSortOptions(3,
        // 0).
        switch(option) {
            case 0:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortByOption = 1;
                activity.highlightSortOptions(1, 0);
                break;
            case 1:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortByOption = 2;
                activity.highlightSortOptions(2, 0);
                break;
            case 2:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortByOption = 3;
                activity.highlightSortOptions(3, 0);
                break;
            case 3:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortByOption = 4;
                activity.highlightSortOptions(4, 0);
                break;
            case 4:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortFromOption = 1;
                activity.highlightSortOptions(0, 1);
                break;
            // Any option above 4, not only 5, lands here and sets sortFromOption to 2.
            default:
                Checks.checkNotNullParameter(this.activity, "this$0");
                activity.sortFromOption = 2;
                activity.highlightSortOptions(0, 2);
                break;
        }
    }
}
