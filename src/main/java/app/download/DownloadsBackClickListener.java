package app.download;

import android.view.View;
import android.widget.FrameLayout;

import com.vallelia.allformat.mainview.whatsapp.WPDLActivity;

import app.util.Checks;

/**
 * Both index values behave the same way: each one closes the activity through onBackPressed.
 */
public final class DownloadsBackClickListener implements View.OnClickListener {
    public final int index;
    public final WPDLActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        WPDLActivity whatsAppDownload = this.activity;
        switch (i) {
            case 0:
                FrameLayout adFrameLayout = WPDLActivity.adFrameLayout;

                // The activity is null-checked under its label before onBackPressed is called.
                Checks.checkNotNull(whatsAppDownload, "this$0");
                whatsAppDownload.onBackPressed();
                return;
            default:
                adFrameLayout = WPDLActivity.adFrameLayout;

                Checks.checkNotNull(whatsAppDownload, "this$0");
                whatsAppDownload.onBackPressed();
                return;
        }
    }

    public DownloadsBackClickListener(WPDLActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }
}
