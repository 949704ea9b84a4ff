/*
 * Click handler that applies one sort choice to an AllMusicFragment. Indexes 0 to 3 set sortMode
 * to 1 to 4, index 4 sets sortDirection to 1, and any other index sets sortDirection to 2. Each
 * click then calls updateSortIndicators, passing the new value in its own slot and 0 in the other.
 */
package allmusic;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. It picks the switch branch on every click.
     */
    public final int index;

    public final AllMusicFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                fragment.sortMode = 1;
                fragment.updateSortIndicators(1, 0);
                return;
            }
            case 1: {
                fragment.sortMode = 2;
                fragment.updateSortIndicators(2, 0);
                return;
            }
            case 2: {
                fragment.sortMode = 3;
                fragment.updateSortIndicators(3, 0);
                return;
            }
            case 3: {
                fragment.sortMode = 4;
                fragment.updateSortIndicators(4, 0);
                return;
            }
            case 4: {
                fragment.sortDirection = 1;
                fragment.updateSortIndicators(0, 1);
                return;
            }
            // Catches every index outside 0 to 4, including negatives, so both 5 and -1 select
            // direction 2.
            default: {
                fragment.sortDirection = 2;
                fragment.updateSortIndicators(0, 2);
                return;
            }
        }
    }

    public OptionClickListener(AllMusicFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

}
