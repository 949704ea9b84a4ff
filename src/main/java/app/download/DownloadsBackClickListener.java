/*
 * Click listener that sends a WPDLActivity back through onBackPressed. It carries an index that
 * chooses a branch of its switch.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.WPDLActivity;

import app.util.Checks;

/**
 * Both index values behave the same way: each one closes the activity through onBackPressed.
 */
public final class DownloadsBackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Any value other than 0 takes the default branch.
     */
    public final int index;
    /**
     * The activity whose onBackPressed runs on each click. The listener holds it for its whole
     * lifetime.
     */
    public final WPDLActivity activity;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // The activity is null-checked under its label before onBackPressed is called.
                Checks.checkNotNull(activity, "this$0");
                activity.onBackPressed();
                return;
            default:
                Checks.checkNotNull(activity, "this$0");
                activity.onBackPressed();
                return;
        }
    }

    public DownloadsBackClickListener(WPDLActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
}
