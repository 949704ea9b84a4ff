/*
 * Holds references to the views of the video tab host so callers reach them without lookups; it
 * attaches no listeners and reads no state.
 */
package binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of the video tab host (mainvideo_fragment): the tab row with its page buttons and the pager.
 */
public final class MainvideoFragmentBinding {
    public final LinearLayout root;
    public final ImageView ivAdd;
    public final ImageView ivClear;
    public final ImageView ivLayoutGrid;
    public final ImageView ivLayoutList;
    public final ImageView ivSort;
    public final LinearLayout llTab;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    public MainvideoFragmentBinding(LinearLayout root, ImageView ivAdd, ImageView ivClear, ImageView ivLayoutGrid, ImageView ivLayoutList, ImageView ivSort, LinearLayout llTab, TabLayout tabs, ViewPager viewPager) {
        // All nine views are stored exactly as passed, with no null checks, so a null argument
        // leaves a null field.
        this.root = root;
        this.ivAdd = ivAdd;
        this.ivClear = ivClear;
        this.ivLayoutGrid = ivLayoutGrid;
        this.ivLayoutList = ivLayoutList;
        this.ivSort = ivSort;
        this.llTab = llTab;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
