package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dialog_allvideoshort layout.
 */
public final class DialogAllVideoShortBinding {
    public final LinearLayout rootLayout;
    public final View durationCheck;
    public final ViewGroup descRow;
    public final TextView firstText;
    public final View nameCheck;
    public final ImageView ascCheck;
    public final ImageView dateCheck;
    public final ImageView descCheck;
    public final LinearLayout ascRow;
    public final LinearLayout dateRow;
    public final ViewGroup nameRow;
    public final ViewGroup sizeRow;
    public final View cancelButton;
    public final ViewGroup durationRow;
    public final View doneButton;
    public final TextView secondText;
    public final View sizeCheck;

    public DialogAllVideoShortBinding(LinearLayout rootView,
            ImageView ascCheck, ImageView dateCheck,
            ImageView descCheck, ImageView durationCheck,
            ImageView nameCheck, ImageView sizeCheck,
            LinearLayout ascRow, LinearLayout dateRow,
            LinearLayout descRow, LinearLayout durationRow,
            LinearLayout nameRow, LinearLayout sizeRow,
            TextView firstText, TextView secondText,
            TextView cancelButton, TextView doneButton) {
        this.rootLayout = rootView;
        this.ascCheck = ascCheck;
        this.dateCheck = dateCheck;
        this.descCheck = descCheck;
        this.durationCheck = durationCheck;
        this.nameCheck = nameCheck;
        this.sizeCheck = sizeCheck;
        this.ascRow = ascRow;
        this.dateRow = dateRow;
        this.descRow = descRow;
        this.durationRow = durationRow;
        this.nameRow = nameRow;
        this.sizeRow = sizeRow;
        this.firstText = firstText;
        this.secondText = secondText;
        this.cancelButton = cancelButton;
        this.doneButton = doneButton;
    }

    /**
     * Inflates the layout and checks every required child in constructor-argument order; the first
     * missing one throws NullPointerException naming its resource.
     */
    public static DialogAllVideoShortBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached; the caller decides where the view goes.
        View inflate = layoutInflater.inflate(R.layout.dialog_allvideoshort, null, false);
        // i always holds the id being looked up, so the exception below names the view that was
        // missing.
        int i = R.id.img_asechk;
        // A view of another type makes this cast throw ClassCastException instead.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_asechk);
        // Each later lookup runs only if all earlier ones found their view.
        if (imageView != null) {
            i = R.id.img_datechk;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_datechk);
            if (imageView2 != null) {
                i = R.id.img_descchk;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_descchk);
                if (imageView3 != null) {
                    i = R.id.img_durchk;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_durchk);
                    if (imageView4 != null) {
                        i = R.id.img_namechk;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_namechk);
                        if (imageView5 != null) {
                            i = R.id.img_sizechk;
                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.img_sizechk);
                            if (imageView6 != null) {
                                i = R.id.ll_asechk;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_asechk);
                                if (linearLayout != null) {
                                    i = R.id.ll_datechk;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_datechk);
                                    if (linearLayout2 != null) {
                                        i = R.id.ll_descchk;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_descchk);
                                        if (linearLayout3 != null) {
                                            i = R.id.ll_durchk;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_durchk);
                                            if (linearLayout4 != null) {
                                                i = R.id.ll_namechk;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_namechk);
                                                if (linearLayout5 != null) {
                                                    i = R.id.ll_sizechk;
                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_sizechk);
                                                    if (linearLayout6 != null) {
                                                        i = R.id.tv1;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv1);
                                                        if (textView != null) {
                                                            i = R.id.tv2;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv2);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_cancel;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_cancel);
                                                                if (textView3 != null) {
                                                                    i = R.id.tv_done;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_done);
                                                                    if (textView4 != null) {
                                                                        // The layout's root must be a LinearLayout or this
                                                                        // cast fails.
                                                                        return new DialogAllVideoShortBinding((LinearLayout) inflate, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, textView, textView2, textView3, textView4);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
