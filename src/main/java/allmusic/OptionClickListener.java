package allmusic;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    public final int index;

    public final AllMusicFragment fragment;

    @Override
    public final void onClick(View view) {
        // Indices 0 to 3 set sort type 1 to 4 and pass 0 as the order. Index 4 sets order 1, and
        // any other index sets order 2, passing 0 as the type. The field is set before applySort.
        switch (this.index) {
            case 0: {
                fragment.sortType = 1;
                fragment.applySort(1, 0);
                return;
            }
            case 1: {
                fragment.sortType = 2;
                fragment.applySort(2, 0);
                return;
            }
            case 2: {
                fragment.sortType = 3;
                fragment.applySort(3, 0);
                return;
            }
            case 3: {
                fragment.sortType = 4;
                fragment.applySort(4, 0);
                return;
            }
            case 4: {
                fragment.sortOrder = 1;
                fragment.applySort(0, 1);
                return;
            }
            default: {
                fragment.sortOrder = 2;
                fragment.applySort(0, 2);
                return;
            }
        }
    }

    public OptionClickListener(AllMusicFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

}
