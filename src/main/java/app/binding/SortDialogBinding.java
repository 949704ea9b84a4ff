/*
 * Two constructors fill the same fifteen fields from two shapes of the sort dialog. In one, the
 * rows are LinearLayouts and cancel and done are TextViews; in the other, they are RelativeLayouts
 * and ascRow is an ImageView. Each field uses the nearest type both shapes share, so reading code
 * must not cast a row or button to either layout class. Overload resolution picks the constructor
 * from the argument types, so a caller cannot mix the two row types in one call.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of the sort dialog (dailog_sort). ascRow is a View and the other rows are
 * ViewGroups so either constructor's widget types fit.
 */
public final class SortDialogBinding {
    public final LinearLayout rootLayout;
    /**
     * Each *Check image pairs with the *Row field of the same prefix: asc, date, desc, name and
     * size.
     */
    public final ImageView ascCheck;
    public final ImageView dateCheck;
    public final ImageView descCheck;
    public final ImageView nameCheck;
    public final ImageView sizeCheck;
    public final View ascRow;
    public final ViewGroup dateRow;
    public final ViewGroup descRow;
    public final ViewGroup nameRow;
    public final ViewGroup sizeRow;
    public final TextView firstText;
    public final TextView secondText;
    /**
     * These are typed View, not TextView, because the second constructor passes RelativeLayouts
     * here.
     */
    public final View cancelButton;
    public final View doneButton;

    /**
     * Every argument fills the field of the same name.
     */
    public SortDialogBinding(LinearLayout rootView, ImageView ascCheck,
            ImageView dateCheck, ImageView descCheck,
            ImageView nameCheck, ImageView sizeCheck,
            LinearLayout ascRow, LinearLayout dateRow,
            LinearLayout descRow, LinearLayout nameRow,
            LinearLayout sizeRow, TextView firstText,
            TextView secondText,
            TextView cancelButton,
            TextView doneButton) {
        // rootView is the only argument whose name differs from its field; it is stored as
        // rootLayout.
        this.rootLayout = rootView;
        this.ascCheck = ascCheck;
        this.dateCheck = dateCheck;
        this.descCheck = descCheck;
        this.nameCheck = nameCheck;
        this.sizeCheck = sizeCheck;
        this.ascRow = ascRow;
        this.dateRow = dateRow;
        this.descRow = descRow;
        this.nameRow = nameRow;
        this.sizeRow = sizeRow;
        this.firstText = firstText;
        this.secondText = secondText;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    /**
     * Every argument fills the field of the same name, in another order than the first
     * constructor's.
     */
    public SortDialogBinding(LinearLayout rootView, TextView firstText,
            ImageView ascCheck, ImageView dateCheck,
            ImageView descCheck, ImageView nameCheck,
            ImageView sizeCheck, ImageView ascRow,
            RelativeLayout dateRow, RelativeLayout descRow,
            RelativeLayout nameRow,  RelativeLayout sizeRow,
             RelativeLayout cancelButton,
            RelativeLayout doneButton,
            TextView secondText) {
        // Here firstText comes second and secondText comes last, so the two TextViews are far
        // apart in this order but adjacent in the first constructor's order.
        this.rootLayout = rootView;
        this.firstText = firstText;
        this.ascCheck = ascCheck;
        this.dateCheck = dateCheck;
        this.descCheck = descCheck;
        this.nameCheck = nameCheck;
        this.sizeCheck = sizeCheck;
        this.ascRow = ascRow;
        this.dateRow = dateRow;
        this.descRow = descRow;
        this.nameRow = nameRow;
        this.sizeRow = sizeRow;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
        this.secondText = secondText;
    }
}
