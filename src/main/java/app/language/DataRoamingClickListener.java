package app.language;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.vallelia.allformat.activity.SplashActivity;

public final class DataRoamingClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public DataRoamingClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Dismiss the no internet dialog
		// noInternetDialog must be non-null here; it is dismissed before the settings screen is
		// opened.
		activity.noInternetDialog.dismiss();

		// Check if a SIM card exists
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_ABSENT counts as no SIM. Unknown, locked or not-ready states all go to
		// the roaming settings.
		boolean simCardExists = telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT;

		if (simCardExists) {
			// Open Data Roaming Settings
			try {
				// If the device has no screen for this action, ActivityNotFoundException is caught
				// and reported with a toast.
				activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "It cannot open settings!", Toast.LENGTH_LONG).show();
			}
		} else {
			// SIM card not available, display a toast message
			Toast.makeText(activity, "SimCard not available ", Toast.LENGTH_SHORT).show();
		}
	}
}
