/*
 * The allow button's listener makes the request, and the result callback either proceeds to
 * MainActivity or builds a rationale dialog.
 */
package com.vallelia.allformat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.vallelia.allformat.R;

import app.language.BaseThemeActivity;
import app.language.DialogUtils;
import app.language.MultiActionClickListener;
import app.language.PermissionDialogClickListener;
import app.permission.PermissionUtils;

/**
 * First-run permission screen. Its allow button asks for the media permissions (request code
 * 100); once they are held the app goes on to MainActivity, and a refusal shows the rationale
 * dialog, whose buttons ask again or go back.
 */
public class PermissionActivity extends BaseThemeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        findViewById(R.id.btn_allow).setOnClickListener(new MultiActionClickListener(this, 0));
    }

    public void onPermissionsGranted() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen, so going back from MainActivity does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes get only the superclass handling.
        if (requestCode != 100) {
            return;
        }
        // The check reads the current grants rather than grantResults, so partial grants proceed
        // only when hasPermissions is satisfied.
        if (PermissionUtils.hasPermissions(this)) {
            onPermissionsGranted();
            return;
        }
        // A new dialog is built on every refusal; its listeners attach after show, since
        // findViewById works once setContentView has run.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setGravity(Gravity.CENTER);
        DialogUtils.setWindowBackground(0, dialog.getWindow());
        dialog.show();
        dialog.findViewById(R.id.txt_gnt_per).setOnClickListener(new PermissionDialogClickListener(dialog, this, 1));
        dialog.findViewById(R.id.ic_close).setOnClickListener(new PermissionDialogClickListener(dialog, this, 0));
    }
}
