/*
 * A plain holder whose constructor stores nineteen views in final fields and looks nothing up
 * itself. Each caller must pass views from one inflated activity_main, in exactly this order.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

/**
 * The views of activity_main that MainActivity and its native ad callback read. exit_ad_txt is the
 * placeholder shown until the bottom native ad arrives.
 */
public final class ActivityMainBinding {
    public final RelativeLayout root;
    public final LinearLayout nativeAdPlaceholder;
    public final FrameLayout frame;
    public final ImageView imageFolder;
    public final ImageView imageSong;
    public final ImageView imageTheme;
    public final ImageView imageWp;
    /**
     * Each tab name (Folder, song, theme, wp) appears in three fields: an image* view, an ivTab*
     * view and a text* view, all of them separate views.
     */
    public final ImageView ivTabFolder;
    public final ImageView ivTabsong;
    public final ImageView ivTabtheme;
    public final ImageView ivTabwp;
    public final LinearLayout llPer;
    public final TextView textFolder;
    public final TextView textSong;
    public final TextView textTheme;
    public final TextView textWp;
    public final Toolbar toolbar;
    public final TextView tvperm;
    public final ViewPager viewPager;

    /**
     * Eight ImageViews and five TextViews sit among these parameters, so two of the same type can
     * be swapped without a compile error. Such a swap binds one tab's view to another tab's field.
     */
    public ActivityMainBinding(RelativeLayout root, LinearLayout nativeAdPlaceholder, FrameLayout frame,
            ImageView imageFolder, ImageView imageSong, ImageView imageTheme, ImageView imageWp,
            ImageView ivTabFolder, ImageView ivTabsong, ImageView ivTabtheme, ImageView ivTabwp,
            LinearLayout llPer, TextView textFolder, TextView textSong, TextView textTheme,
            TextView textWp, Toolbar toolbar, TextView tvperm, ViewPager viewPager) {
        // Every field is final, so a fresh inflation of the layout needs a new binding. The old
        // binding keeps pointing at the old views.
        this.root = root;
        this.nativeAdPlaceholder = nativeAdPlaceholder;
        this.frame = frame;
        this.imageFolder = imageFolder;
        this.imageSong = imageSong;
        this.imageTheme = imageTheme;
        this.imageWp = imageWp;
        this.ivTabFolder = ivTabFolder;
        this.ivTabsong = ivTabsong;
        this.ivTabtheme = ivTabtheme;
        this.ivTabwp = ivTabwp;
        this.llPer = llPer;
        this.textFolder = textFolder;
        this.textSong = textSong;
        this.textTheme = textTheme;
        this.textWp = textWp;
        this.toolbar = toolbar;
        this.tvperm = tvperm;
        this.viewPager = viewPager;
    }
}
