/*
 * Lets the user reach the language screen and forwards its outcome to this screen's caller.
 */
package com.vallelia.allformat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vallelia.allformat.R;

import app.language.BaseThemeActivity;
import app.media.LanguageScreenState;

/**
 * Settings screen, started for result 101 from the list pages' menus. Its language row opens
 * LanguageActivity marked as coming from here: a confirmed language restarts MainActivity there
 * and answers RESULT_OK, which this screen passes on so the old MainActivity finishes.
 */
public class SettingActivity extends BaseThemeActivity {
    private static final int REQUEST_LANGUAGE = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_language).setOnClickListener(v -> {
            // The static flag is set before the launch so it is already in place when
            // LanguageActivity starts.
            LanguageScreenState.returnToMain = true;
            startActivityForResult(new Intent(this, LanguageActivity.class), REQUEST_LANGUAGE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANGUAGE) {
            // The flag is cleared on any answer, confirmed or cancelled, so later language screens
            // start unmarked.
            LanguageScreenState.returnToMain = false;
            if (resultCode == RESULT_OK) {
                // Passing RESULT_OK on lets the screen that started this for 101 react; any other
                // result keeps settings open.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
