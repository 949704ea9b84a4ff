/*
 * Handles a click by running one of five behaviors, chosen by the action fixed at construction,
 * after casting the stored target to the screen type that action expects. Action 0 either asks for
 * permissions or continues to the granted path. Action 1 and any value not otherwise matched both
 * build and show a dialog from DialogBinding on a music or video selection screen, wiring its
 * cancel and done buttons. Actions 2 and 3 store the theme picked in a view pager, then leave or
 * restart the hosting activity and finish it. A target whose type does not match its action fails
 * with a ClassCastException on the first click.
 */
package app.language;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.activity.PermissionActivity;
import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity;
import com.vallelia.allformat.mainview.video.SelectVideoActivity;

import androidx.fragment.app.FragmentActivity;
import app.song.dialog.DialogDismissListener;
import app.song.dialog.SelectMusicClickListener;
import app.theme.ui.ThemePickerFragment;
import app.theme.ui.ThemePickerFragmentAlt;
import app.mediaui.ActionClickListener;
import app.layout.FragmentBinding;
import androidx.appcompat.app.AlertDialog;
import app.binding.DialogBinding;
import app.util.Checks;
import app.permission.PermissionUtils;
import videodb.VideoDatabase;

// Click listener shared by several screens; action selects which one it serves.
public final class MultiActionClickListener implements View.OnClickListener {

	/**
	 * 0 serves PermissionActivity, 1 SelectMusicActivity, 2 ThemePickerFragment and 3
	 * ThemePickerFragmentAlt; every other value, negatives included, falls to the default branch
	 * and is cast to SelectVideoActivity.
	 */
	public final int action;
	/**
	 * Kept as Object so one listener class can serve unrelated screens; its runtime type must
	 * agree with action, because nothing is checked before the cast.
	 */
	public final Object target;

	public MultiActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0 -> {
				PermissionActivity permissionActivity = (PermissionActivity) target;
				Checks.checkNotNullParameter(permissionActivity, "this$0");

				// requestPermissions exists only from API 23; on older devices a click without the
				// permissions does nothing at all. The answer comes back through the activity's
				// onRequestPermissionsResult with request code 100.
				if (!PermissionUtils.hasPermissions(permissionActivity)) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						permissionActivity.requestPermissions(PermissionUtils.permissions, 100);
					}
				} else {
					// Permissions already held, so the click moves straight to the activity's
					// granted path without asking again.
					permissionActivity.onPermissionsGranted();
				}
			}
			case 1 -> {
				SelectMusicActivity selectMusicActivity = (SelectMusicActivity) target;
				Checks.checkNotNullParameter(selectMusicActivity, "this$0");

				new VideoDatabase(selectMusicActivity);
				// The binding is stored on the activity, not kept in a local, and every later step
				// reads it back from that field; if it were ever null, the dialog would get no
				// custom view and neither button would get a listener.
				selectMusicActivity.playlistDialogBinding = DialogBinding.inflate(selectMusicActivity.getLayoutInflater());
				AlertDialog.Builder builder = new AlertDialog.Builder(selectMusicActivity);
				DialogBinding dialogBinding = selectMusicActivity.playlistDialogBinding;
				builder.setView((dialogBinding != null ? dialogBinding.root : null));
				AlertDialog create = builder.create();
				// Taps outside the dialog do not close it, so it is meant to be closed through its
				// own buttons.
				create.setCanceledOnTouchOutside(false);

				Window window = create.getWindow();
				Checks.checkNotNull(window);
				// A ColorDrawable with color 0 is fully transparent, so the window's default
				// background is hidden and only the inflated layout's own background shows.
				window.setBackgroundDrawable(new ColorDrawable(0));

				DialogBinding dialogBinding2 = selectMusicActivity.playlistDialogBinding;
				if (dialogBinding2 != null) {
					TextView textView = dialogBinding2.cancelButton;
					if (textView != null) {
						// Cancel gets a DialogDismissListener bound to this new dialog, not to the
						// activity's stored playlistDialog.
						textView.setOnClickListener(new DialogDismissListener(create, 4));
					}
				}
				DialogBinding dialogBinding4 = selectMusicActivity.playlistDialogBinding;
				if (dialogBinding4 != null) {
					TextView textView2 = dialogBinding4.doneButton;
					if (textView2 != null) {
						// Done gets both the activity and the new dialog, so its listener can act
						// on the screen and close this dialog.
						textView2.setOnClickListener(new SelectMusicClickListener(selectMusicActivity, create));
					}
				}
				// The new dialog is shown first, and only after that is any earlier dialog held in
				// playlistDialog dismissed; when that field is null, nothing else is closed.
				create.show();

				Dialog dialog = selectMusicActivity.playlistDialog;
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			case 2 -> {
				ThemePickerFragment fragment = (ThemePickerFragment) target;
				Checks.checkNotNullParameter(fragment, "this$0");

				FragmentBinding fragmentBinding = fragment.binding;
				if (fragmentBinding == null) {
					// If the binding is missing, the helper reports the uninitialized property.
					// The throw null that follows stops the click either way, because throwing
					// null raises a NullPointerException.
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				fragmentBinding.progressBar.setVisibility(View.VISIBLE);

				FragmentBinding fragmentBinding2 = fragment.binding;
				if (fragmentBinding2 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				fragmentBinding2.viewPager.getCurrentItem();
				FragmentBinding fragmentBinding3 = fragment.binding;
				if (fragmentBinding3 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				// The current page index is saved as the "Theme" value one-to-one: page 3 stores
				// 3. A page outside 0 to 9 stores nothing, so the earlier value stays.
				switch (fragmentBinding3.viewPager.getCurrentItem()) {
					case 0 -> {
						FragmentActivity requireActivity = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity, "requireActivity()");
						Checks.putInt(requireActivity, 0, "Theme");
					}
					case 1 -> {
						FragmentActivity requireActivity2 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
						Checks.putInt(requireActivity2, 1, "Theme");
					}
					case 2 -> {
						FragmentActivity requireActivity3 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
						Checks.putInt(requireActivity3, 2, "Theme");
					}
					case 3 -> {
						FragmentActivity requireActivity4 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
						Checks.putInt(requireActivity4, 3, "Theme");
					}
					case 4 -> {
						FragmentActivity requireActivity5 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
						Checks.putInt(requireActivity5, 4, "Theme");
					}
					case 5 -> {
						FragmentActivity requireActivity6 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
						Checks.putInt(requireActivity6, 5, "Theme");
					}
					case 6 -> {
						FragmentActivity requireActivity7 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity7, "requireActivity()");
						Checks.putInt(requireActivity7, 6, "Theme");
					}
					case 7 -> {
						FragmentActivity requireActivity8 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity8, "requireActivity()");
						Checks.putInt(requireActivity8, 7, "Theme");
					}
					case 8 -> {
						FragmentActivity requireActivity9 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity9, "requireActivity()");
						Checks.putInt(requireActivity9, 8, "Theme");
					}
					case 9 -> {
						FragmentActivity requireActivity10 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity10, "requireActivity()");
						Checks.putInt(requireActivity10, 9, "Theme");
					}
				}
				FragmentActivity requireActivity11 = fragment.requireActivity();
				Checks.checkNotNullExpressionValue(requireActivity11, "requireActivity()");
				// Set on every click, even when no theme value was written above.
				Checks.putBoolean(requireActivity11, "Theme_Screen", true);

				FragmentActivity requireActivity12 = fragment.requireActivity();
				Checks.checkNotNullExpressionValue(requireActivity12, "requireActivity()");
				// The next screen depends on permissions. Without them the user goes to
				// PermissionActivity; with them, MainActivity. In both cases the hosting activity
				// is finished right away.
				if (!PermissionUtils.hasPermissions(requireActivity12)) {
					fragment.startActivity(new Intent(fragment.requireActivity(), PermissionActivity.class));
					fragment.requireActivity().finish();
				} else {
					fragment.startActivity(new Intent(fragment.requireActivity(), MainActivity.class));
					fragment.requireActivity().finish();
				}
				FragmentBinding fragmentBinding4 = fragment.binding;
				if (fragmentBinding4 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				// This runs after startActivity and finish have already been called, so it only
				// changes the view of an activity that is closing.
				fragmentBinding4.progressBar.setVisibility(View.GONE);

				FragmentActivity requireActivity13 = fragment.requireActivity();
				Checks.checkNotNullExpressionValue(requireActivity13, "requireActivity()");
				String string = fragment.getString(R.string.toast_set_theme);
				Checks.checkNotNullExpressionValue(string, "getString(R.string.toast_set_theme)");
				// The toast is shown through the finishing activity's context once the next screen
				// has been started.
				Checks.showToast(requireActivity13, string);

				fragment.requireActivity().finish();
			}
			case 3 -> {
				ThemePickerFragmentAlt fragment = (ThemePickerFragmentAlt) target;
				Checks.checkNotNullParameter(fragment, "this$0");
				FragmentBinding fragmentBinding = fragment.binding;
				if (fragmentBinding == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				fragmentBinding.progressBar.setVisibility(View.VISIBLE);
				FragmentBinding fragmentBinding2 = fragment.binding;
				if (fragmentBinding2 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				fragmentBinding2.viewPager.getCurrentItem();
				FragmentBinding fragmentBinding3 = fragment.binding;
				if (fragmentBinding3 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				// Same mapping as in action 2: the page index becomes the "Theme" value, and pages
				// past 9 change nothing.
				switch (fragmentBinding3.viewPager.getCurrentItem()) {
					case 0 -> {
						FragmentActivity requireActivity = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity, "requireActivity()");
						Checks.putInt(requireActivity, 0, "Theme");
					}
					case 1 -> {
						FragmentActivity requireActivity2 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
						Checks.putInt(requireActivity2, 1, "Theme");
					}
					case 2 -> {
						FragmentActivity requireActivity3 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
						Checks.putInt(requireActivity3, 2, "Theme");
					}
					case 3 -> {
						FragmentActivity requireActivity4 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
						Checks.putInt(requireActivity4, 3, "Theme");
					}
					case 4 -> {
						FragmentActivity requireActivity5 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
						Checks.putInt(requireActivity5, 4, "Theme");
					}
					case 5 -> {
						FragmentActivity requireActivity6 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
						Checks.putInt(requireActivity6, 5, "Theme");
					}
					case 6 -> {
						FragmentActivity requireActivity7 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity7, "requireActivity()");
						Checks.putInt(requireActivity7, 6, "Theme");
					}
					case 7 -> {
						FragmentActivity requireActivity8 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity8, "requireActivity()");
						Checks.putInt(requireActivity8, 7, "Theme");
					}
					case 8 -> {
						FragmentActivity requireActivity9 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity9, "requireActivity()");
						Checks.putInt(requireActivity9, 8, "Theme");
					}
					case 9 -> {
						FragmentActivity requireActivity10 = fragment.requireActivity();
						Checks.checkNotNullExpressionValue(requireActivity10, "requireActivity()");
						Checks.putInt(requireActivity10, 9, "Theme");
					}
				}
				// The extras go onto the activity's own launch intent, so the startActivity below
				// relaunches this same activity with "pluscnt" false and "notifi" "0" instead of
				// opening another screen.
				fragment.requireActivity().getIntent().putExtra("pluscnt", false);
				// The NO_ANIMATION flag and overridePendingTransition(0, 0) together turn off the
				// open and close animations of the relaunch.
				fragment.requireActivity().getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				fragment.startActivity(fragment.requireActivity().getIntent().putExtra("pluscnt", false).putExtra("notifi", "0"));
				fragment.requireActivity().overridePendingTransition(0, 0);
				FragmentBinding fragmentBinding4 = fragment.binding;
				if (fragmentBinding4 == null) {
					Checks.throwUninitializedProperty("binding");
					throw null;
				}
				fragmentBinding4.progressBar.setVisibility(View.GONE);
				FragmentActivity requireActivity11 = fragment.requireActivity();
				Checks.checkNotNullExpressionValue(requireActivity11, "requireActivity()");
				String string = fragment.getString(R.string.toast_set_theme);
				Checks.checkNotNullExpressionValue(string, "getString(R.string.toast_set_theme)");
				Checks.showToast(requireActivity11, string);
				// Finishing the current instance leaves only the relaunched copy on the stack.
				fragment.requireActivity().finish();
			}
			default -> {
				SelectVideoActivity selectVideoActivity = (SelectVideoActivity) target;
				Checks.checkNotNullParameter(selectVideoActivity, "this$0");
				// Unlike the music branch, the database here is kept in a local and passed on to
				// the done-button listener.
				VideoDatabase videoDatabase = new VideoDatabase(selectVideoActivity);
				selectVideoActivity.dialogBinding = DialogBinding.inflate(selectVideoActivity.getLayoutInflater());
				AlertDialog.Builder builder2 = new AlertDialog.Builder(selectVideoActivity);
				DialogBinding dialogBinding5 = selectVideoActivity.dialogBinding;
				// As in action 1, a null binding leaves the dialog without a custom view and skips
				// both button setups below.
				builder2.setView((dialogBinding5 != null ? dialogBinding5.root : null));
				AlertDialog create2 = builder2.create();
				create2.setCanceledOnTouchOutside(false);
				Window window2 = create2.getWindow();
				Checks.checkNotNull(window2);
				window2.setBackgroundDrawable(new ColorDrawable(0));
				DialogBinding dialogBinding6 = selectVideoActivity.dialogBinding;
				if (dialogBinding6 != null) {
					TextView textView3 = dialogBinding6.cancelButton;
					if (textView3 != null) {
						// Cancel closes only create2, the dialog built by this click.
						textView3.setOnClickListener(new DialogDismissListener(create2, 18));
					}
				}
				DialogBinding dialogBinding7 = selectVideoActivity.dialogBinding;
				if (dialogBinding7 != null) {
					TextView textView4 = dialogBinding7.doneButton;
					if (textView4 != null) {
						// ActionClickListener receives the activity, the database and this dialog,
						// so the done button can work with all three.
						textView4.setOnClickListener(new ActionClickListener(selectVideoActivity, videoDatabase, create2, 2));
					}
				}
				create2.show();
				// As in action 1, any dialog already held on the activity is dismissed only after
				// the new one is showing.
				Dialog dialog2 = selectVideoActivity.dialog;
				if (dialog2 != null) {
					dialog2.dismiss();
				}
			}
		}
	}
}
