/*
 * Shows the rename-success toast once a media scan finishes, on whichever screen started the
 * rename. The owner is cast by kind only when the scan completes, so an owner of the other type
 * throws ClassCastException then, not at construction.
 */
package app.playlist;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.folder.VideoListFragment;
import app.util.Checks;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    
    // Constructor parameters
    public final Object owner;     // The VideoActivity or VideoListFragment
    public final int kind;         // 0 = VideoActivity, other = VideoListFragment

    // Constructor
    public ScanCompletedListener(Object owner, int kind) {
        // Kept as a plain Object and cast only inside onScanCompleted, where kind chooses the
        // target type.
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Both branches show the same R.string.toast_rename text and differ only in where the
        // Context comes from.
        switch(kind) {
            case 0:
                // VideoActivity case
                Context context = (VideoActivity) owner;
                Checks.checkNotNullParameter(context, "this$0");
                String toastText = context.getString(R.string.toast_rename);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_rename)");
                Checks.showToast(context, toastText);
                break;
                
            default:
                // VideoListFragment case
                Fragment fragment = (VideoListFragment) owner;
                Checks.checkNotNullParameter(fragment, "this$0");
                // A fragment no longer attached when the scan completes shows no toast.
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity == null) break;
                Checks.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                String toastText2 = fragment.getString(R.string.toast_rename);
                Checks.checkNotNullExpressionValue(toastText2, "getString(R.string.toast_rename)");
                // The text is read through the fragment while the attached host activity serves as
                // the toast's Context; both resolve the same resource.
                Checks.showToast(fragmentActivity, toastText2);
                break;
        }
    }
}
