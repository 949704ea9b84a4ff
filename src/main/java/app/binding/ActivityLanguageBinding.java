/*
 * A plain holder filled only through its constructor, which finds nothing itself. It takes
 * seventeen views but keeps thirteen: ivSearch, llAdstext, rv1 and tvSpace are accepted and
 * dropped, so no field exposes them. The caller must find every view in one inflated layout and
 * pass them in parameter order.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The views of activity_language that LanguageActivity reads; the others are only checked for
 * presence when it is built.
 */
public final class ActivityLanguageBinding {
    public final LinearLayout rootLayout;
    public final FrameLayout bigNativeFrame;
    public final RelativeLayout bigNativeRel;
    public final TextView contentText;
    public final FrameLayout framelayout;
    public final ImageView ivBack;
    public final ImageView ivDone;
    public final RecyclerView rvLan;
    public final ShimmerFrameLayout shimmerLayout;
    public final ShimmerFrameLayout shimmerLayoutBig;
    public final RelativeLayout smallNativeLayout;
    public final Space space;
    public final FrameLayout txtSpaceFrm;

    /**
     * Arguments are positional and several share a type: three ImageViews, two
     * ShimmerFrameLayouts, two RelativeLayouts and two FrameLayouts. Swapping two views of the
     * same type still compiles, but it binds each field to the wrong view.
     */
    public ActivityLanguageBinding(LinearLayout rootLayout, FrameLayout bigNativeFrame,
            RelativeLayout bigNativeRel, TextView contentText, FrameLayout framelayout,
            ImageView ivBack, ImageView ivDone, ImageView ivSearch, LinearLayout llAdstext,
            LinearLayout rv1, RecyclerView rvLan, ShimmerFrameLayout shimmerLayout,
            ShimmerFrameLayout shimmerLayoutBig, RelativeLayout smallNativeLayout, Space space,
            TextView tvSpace, FrameLayout txtSpaceFrm) {
        // Only references are copied; the views stay in the activity's view tree, and this object
        // holds them for as long as it lives.
        this.rootLayout = rootLayout;
        this.bigNativeFrame = bigNativeFrame;
        this.bigNativeRel = bigNativeRel;
        this.contentText = contentText;
        this.framelayout = framelayout;
        this.ivBack = ivBack;
        this.ivDone = ivDone;
        this.rvLan = rvLan;
        this.shimmerLayout = shimmerLayout;
        this.shimmerLayoutBig = shimmerLayoutBig;
        this.smallNativeLayout = smallNativeLayout;
        this.space = space;
        this.txtSpaceFrm = txtSpaceFrm;
    }
}
