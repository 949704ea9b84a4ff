package app.language;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.vallelia.allformat.activity.SplashActivity;

public final class WifiSettingsClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public WifiSettingsClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Dismiss the dialog
		// noInternetDialog must already exist when this button is clicked, or this line throws a
		// NullPointerException.
		activity.noInternetDialog.dismiss();
		activity.getClass();

		// Open WiFi settings, or show a toast if they cannot be opened
		try {
			// If no app handles the Wi-Fi settings action, ActivityNotFoundException is caught and
			// a toast is shown instead of crashing.
			activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "It cannot open settings!", Toast.LENGTH_LONG).show();
		}
	}
}
