/*
 * Supplies a ViewPager with one newly built ImageView per entry of themeIcons. The page object the
 * pager tracks is that view itself, and isViewFromObject and destroyItem rely on this.
 */
package app.theme.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per theme preview drawable, shown as an image that fills the page.
 */
public final class ThemePagerAdapter extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final FragmentActivity activity;
    public final Integer[] themeIcons;

    public ThemePagerAdapter(FragmentManager fragmentManager, FragmentActivity activity, Integer[] themeIcons) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        this.themeIcons = themeIcons;
    }

    @Override
    public int getCount() {
        // The page count follows the array length, so an empty array gives a pager with no pages.
        return themeIcons.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built on every instantiation; views removed by destroyItem are not reused.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(themeIcons[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
