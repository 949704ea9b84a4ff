/*
 * Stores five views handed to it and neither inflates nor finds anything, so the caller owns the
 * lookups and their order.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The music tab host (msong_fragment): the add and sort icons, the tabs and their pager.
 */
public final class MusicBinding {
    public final LinearLayout root;
    public final ImageView ivAdd;
    public final ImageView ivSort;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    /**
     * ivAdd and ivSort share a type, so swapping these two arguments compiles but binds each field
     * to the other icon.
     */
    public MusicBinding(LinearLayout root, ImageView ivAdd, ImageView ivSort, TabLayout tabs, ViewPager viewPager) {
        this.root = root;
        this.ivAdd = ivAdd;
        this.ivSort = ivSort;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }
}
