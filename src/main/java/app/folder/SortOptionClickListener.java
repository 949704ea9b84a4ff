/*
 * Click listener for the sort options of a VideoListFragment. Types 0 to 3 set sortType to type
 * plus one. Type 4 sets sortDirection to 1, and any other type sets it to 2. Each branch then
 * calls updateSortOptionsUi with the changed value in its own argument and 0 in the other.
 */
package app.folder;

import android.view.View;

public final class SortOptionClickListener implements View.OnClickListener {
    public final int type;
    public final VideoListFragment fragment;

    public SortOptionClickListener(VideoListFragment videoListFragment, int type) {
        this.type = type;
        this.fragment = videoListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                // Example: type 2 sets sortType to 3 and calls updateSortOptionsUi(3, 0).
                fragment.sortType = 1;
                // The field is written before this call, so the fragment already holds the new
                // sort type when updateSortOptionsUi runs.
                fragment.updateSortOptionsUi(1, 0);
                return;
            }
            case 1: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.sortType = 2;
                fragment.updateSortOptionsUi(2, 0);
                return;
            }
            case 2: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.sortType = 3;
                fragment.updateSortOptionsUi(3, 0);
                return;
            }
            case 3: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.sortType = 4;
                fragment.updateSortOptionsUi(4, 0);
                return;
            }
            case 4: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                // Direction branches leave sortType as it was and pass 0 as the first argument.
                // Any type of 5 or more lands in default and sets direction 2.
                fragment.sortDirection = 1;
                fragment.updateSortOptionsUi(0, 1);
                return;
            }
            default: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.sortDirection = 2;
                fragment.updateSortOptionsUi(0, 2);
                return;
            }
        }
    }
}
