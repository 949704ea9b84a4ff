package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one list item. contentRow is a View and the groups are ViewGroups so either
 * constructor's widget types fit.
 */
public final class ListItemBinding {
    public final LinearLayout rootLayout;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final View contentRow;
    public final ViewGroup leftGroup;
    public final ViewGroup centerGroup;
    public final ViewGroup rightGroup;
    public final ViewGroup extraGroup;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View dividerView;
    public final View footerView;

    /**
     * Every argument fills the field of the same name.
     */
    public ListItemBinding(LinearLayout rootView, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree,
            ImageView iconFour, ImageView iconFive,
            LinearLayout contentRow, LinearLayout leftGroup,
            LinearLayout centerGroup, LinearLayout rightGroup,
            LinearLayout extraGroup, TextView titleText,
            TextView subtitleText,
            TextView dividerView,
            TextView footerView) {
        this.rootLayout = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.contentRow = contentRow;
        this.leftGroup = leftGroup;
        this.centerGroup = centerGroup;
        this.rightGroup = rightGroup;
        this.extraGroup = extraGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    /**
     * Every argument fills the field of the same name, in another order than the first
     * constructor's.
     */
    public ListItemBinding(LinearLayout rootView, TextView titleText,
            ImageView iconOne, ImageView iconTwo,
            ImageView iconThree, ImageView iconFour,
            ImageView iconFive, ImageView contentRow,
            RelativeLayout leftGroup, RelativeLayout centerGroup,
            RelativeLayout rightGroup,  RelativeLayout extraGroup,
             RelativeLayout dividerView,
            RelativeLayout footerView,
            TextView subtitleText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.contentRow = contentRow;
        this.leftGroup = leftGroup;
        this.centerGroup = centerGroup;
        this.rightGroup = rightGroup;
        this.extraGroup = extraGroup;
        this.dividerView = dividerView;
        this.footerView = footerView;
        this.subtitleText = subtitleText;
    }
}
