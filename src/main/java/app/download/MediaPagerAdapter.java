/*
 * Feeds a ViewPager with full-size images, one page per list entry. mode picks the source list: 0
 * reads DwImageAct.mediaItems and 1 reads WpImageActivity.items. getCount and instantiateItem read
 * the same list, which keeps positions in range. Each page inflates item_show_pic, loads the
 * entry's path into its ImageView with Glide and is added to the container; destroyItem removes it
 * again.
 */
package app.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

public final  class MediaPagerAdapter extends PagerAdapter {

    public final int mode;
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * The two-argument form always selects mode 1, which reads WpImageActivity.items.
     */
    public MediaPagerAdapter(Context context, int kind) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode=1;
    }
    public MediaPagerAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mode=0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        switch (mode) {
            case 0:
                final View view = inflater.inflate(R.layout.item_show_pic, container, false);
                final ImageView imageView = view.findViewById(R.id.image_View);

                // The view returned here is the page key that the pager later passes to
                // isViewFromObject and destroyItem.
                Glide.with(context).load(DwImageAct.mediaItems.get(position).path).into(imageView);
                container.addView(view);
                return view;
            default:
                final View layout = inflater.inflate(R.layout.item_show_pic, container, false);
                final ImageView image = layout.findViewById(R.id.image_View);

                Glide.with(context).load(WpImageActivity.items.get(position).path).into(image);
                container.addView(layout);
                return layout;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        switch (mode) {
            case 0:
                // The cast requires item_show_pic's root to be a LinearLayout; any other root type
                // throws ClassCastException here and in isViewFromObject.
                container.removeView((LinearLayout) object);
                break;
            default:
                container.removeView((LinearLayout) object);
                break;
        }

    }

    @Override
    public int getCount() {
        switch (mode){
            case 0:
                return DwImageAct.mediaItems.size();
            default:
                return WpImageActivity.items.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        switch (mode){
            case 0:
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison matches a page to its key.
                return view == ((LinearLayout) object);
            default:
                return view == ((LinearLayout) object);
        }

    }
}
