/*
 * One listener class serves several sort buttons of FolderFragment, each instance fixed to one
 * type at construction. A click first stores the new choice in the fragment's field. Only then
 * does it call updateSortButtons, so the field already holds the new value during that call.
 */
package app.folder;

import android.view.View;

/**
 * type 0–2 sets savedSortBy to 1–3. Type 3 sets savedSortFrom to 1, and any other type sets it to
 * 2. updateSortButtons receives the changed setting, with 0 in the other position.
 */
public final class FolderSortClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance. Values above 3, and negative ones, all take the default branch.
     */
    public final int type;
    public final FolderFragment host;

    public FolderSortClickListener(FolderFragment folderFragment, int type) {
        this.type = type;
        this.host = folderFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                FolderFragment fragment = this.host;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.savedSortBy = 1;
                fragment.updateSortButtons(1, 0);
                return;
            }
            case 1: {
                FolderFragment fragment = this.host;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.savedSortBy = 2;
                fragment.updateSortButtons(2, 0);
                return;
            }
            case 2: {
                FolderFragment fragment = this.host;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.savedSortBy = 3;
                // This reads back savedSortBy just after setting it to 3, so the call receives (3,
                // 0) like the other cases.
                fragment.updateSortButtons(fragment.savedSortBy, 0);
                return;
            }
            case 3: {
                FolderFragment fragment = this.host;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                // Sort-from clicks leave savedSortBy untouched, even though updateSortButtons
                // receives 0 in that position. Sort-by clicks likewise leave savedSortFrom as it
                // was.
                fragment.savedSortFrom = 1;
                fragment.updateSortButtons(0, 1);
                return;
            }
            default: {
                FolderFragment fragment = this.host;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                fragment.savedSortFrom = 2;
                fragment.updateSortButtons(0, 2);
                return;
            }
        }
    }
}
