/*
 * Click handler that cancels the dialog and then asks the system for every permission in
 * PermissionUtils.permissions with request code 100, which the activity's permission-result
 * callback receives.
 */
package adapter;

import android.app.Dialog;
import android.view.View;

import app.permission.PermissionUtils;
import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class PermissionRequestClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;
    public final Dialog dialog;

    public PermissionRequestClickListener(VideoPlayerActivity videoPlayerActivity, Dialog dialog) {
        this.activity = videoPlayerActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.cancel();
        this.activity.requestPermissions(PermissionUtils.permissions, 100);
    }
}
