/*
 * Holds the four views of the fragment_theme layout so the theme fragments can reach them without
 * repeated lookups. inflate is the only factory shown: it inflates the layout once and looks up
 * each child by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.theme.KKViewPager;

/**
 * The views of fragment_theme, the theme pager page of ThemePickerFragment and
 * ThemePickerFragmentAlt.
 */
public final class FragmentBinding {
    public final LinearLayout root;
    public final KKViewPager viewPager;
    public final View themeButton;
    public final ProgressBar progressBar;

    public FragmentBinding(LinearLayout root, KKViewPager viewPager, View themeButton, ProgressBar progressBar) {
        this.root = root;
        this.viewPager = viewPager;
        this.themeButton = themeButton;
        this.progressBar = progressBar;
    }

    /** Inflated into container without attaching it; the fragment returns root. */
    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        // The cast requires the layout's root to be a LinearLayout; the three children are found
        // by id under it, and findViewById gives null for an id the layout lacks.
        return new FragmentBinding((LinearLayout) view, view.findViewById(R.id.themePager),
                view.findViewById(R.id.themeButton), view.findViewById(R.id.themeProgress));
    }
}
