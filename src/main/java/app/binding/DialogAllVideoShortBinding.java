/*
 * Binds the dialog_allvideoshort layout. inflate builds the view tree with no parent, then looks
 * up each of sixteen child views by id in a fixed order. Only when every lookup succeeds does it
 * pass them, with the root, to the constructor, which stores each one in a final field. The first
 * missing view stops the lookups and ends in a NullPointerException that names that view's
 * resource. Several fields are declared with a wider type than the view the constructor receives,
 * so readers get only that wider type.
 */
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
    /**
     * The inflated root itself. It has no parent until a caller attaches it, because inflate
     * passes none.
     */
    public final LinearLayout rootLayout;
    /**
     * Declared View although inflate always supplies an ImageView, so cast it before calling
     * ImageView methods. nameCheck and sizeCheck are declared the same way.
     */
    public final View durationCheck;
    /**
     * Declared ViewGroup while the constructor takes a LinearLayout, so LinearLayout-specific
     * calls need a cast. durationRow, nameRow and sizeRow are declared the same way.
     */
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
    /**
     * Declared View though a TextView is passed in; doneButton is the same.
     */
    public final View cancelButton;
    public final ViewGroup durationRow;
    public final View doneButton;
    public final TextView secondText;
    public final View sizeCheck;

    /**
     * Stores each view exactly as given, with no null checks, so any caller other than inflate
     * must pass views that exist. The parameters follow the order in which inflate looks the views
     * up, not the order of the fields.
     */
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
     * Each call inflates a new, independent view tree, so calling it twice yields two separate
     * sets of views.
     */
    public static DialogAllVideoShortBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToRoot false returns the layout's root unattached. layout_
        // attributes on that root are not applied, since there is no parent to build layout params
        // from.
        View root = layoutInflater.inflate(R.layout.dialog_allvideoshort, null, false);
        // missingId always holds the id being looked up, so the exception below names the view
        // that was missing.
        int missingId = R.id.img_asechk;
        // findChildViewById searches root's descendants for the id. The cast assumes the layout
        // declares an ImageView there; a view of another type would throw ClassCastException, not
        // the NullPointerException at the end.
        ImageView ascCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_asechk);
        if (ascCheck != null) {
            // Each step sets missingId before its lookup, so a failed lookup falls out of the
            // nested ifs with missingId naming exactly that view. For example, if img_datechk is
            // absent, missingId is R.id.img_datechk at the throw.
            missingId = R.id.img_datechk;
            ImageView dateCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_datechk);
            if (dateCheck != null) {
                missingId = R.id.img_descchk;
                ImageView descCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_descchk);
                if (descCheck != null) {
                    missingId = R.id.img_durchk;
                    ImageView durationCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_durchk);
                    if (durationCheck != null) {
                        missingId = R.id.img_namechk;
                        ImageView nameCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_namechk);
                        if (nameCheck != null) {
                            missingId = R.id.img_sizechk;
                            ImageView sizeCheck = (ImageView) ViewBindings.findChildViewById(root, R.id.img_sizechk);
                            if (sizeCheck != null) {
                                missingId = R.id.ll_asechk;
                                LinearLayout ascRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_asechk);
                                if (ascRow != null) {
                                    missingId = R.id.ll_datechk;
                                    LinearLayout dateRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_datechk);
                                    if (dateRow != null) {
                                        missingId = R.id.ll_descchk;
                                        LinearLayout descRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_descchk);
                                        if (descRow != null) {
                                            missingId = R.id.ll_durchk;
                                            LinearLayout durationRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_durchk);
                                            if (durationRow != null) {
                                                missingId = R.id.ll_namechk;
                                                LinearLayout nameRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_namechk);
                                                if (nameRow != null) {
                                                    missingId = R.id.ll_sizechk;
                                                    LinearLayout sizeRow = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_sizechk);
                                                    if (sizeRow != null) {
                                                        missingId = R.id.tv1;
                                                        TextView firstText = (TextView) ViewBindings.findChildViewById(root, R.id.tv1);
                                                        if (firstText != null) {
                                                            missingId = R.id.tv2;
                                                            TextView secondText = (TextView) ViewBindings.findChildViewById(root, R.id.tv2);
                                                            if (secondText != null) {
                                                                missingId = R.id.tv_cancel;
                                                                TextView cancelButton = (TextView) ViewBindings.findChildViewById(root, R.id.tv_cancel);
                                                                if (cancelButton != null) {
                                                                    missingId = R.id.tv_done;
                                                                    TextView doneButton = (TextView) ViewBindings.findChildViewById(root, R.id.tv_done);
                                                                    if (doneButton != null) {
                                                                        // Reached only when all sixteen lookups succeeded.
                                                                        // The root cast requires the layout's top element to
                                                                        // be a LinearLayout.
                                                                        return new DialogAllVideoShortBinding((LinearLayout) root, ascCheck, dateCheck, descCheck, durationCheck, nameCheck, sizeCheck, ascRow, dateRow, descRow, durationRow, nameRow, sizeRow, firstText, secondText, cancelButton, doneButton);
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
        // getResourceName gives the id's full package:type/entry name, so a missing tv_done
        // produces a message ending in id/tv_done.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
