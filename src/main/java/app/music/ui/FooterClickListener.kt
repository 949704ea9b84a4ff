/*
 * Handles clicks from MusicFragment's sort and add icons and its footer controls, with one
 * listener instance per control and the branch fixed by the action code given at construction.
 * Codes 0 and 1 open dialogs for the All Music and playlist pages, and only while the pager shows
 * that page. Code 2 starts the music service or, when it already runs, stops video playback,
 * posting a delayed runnable in both cases. Code 3 hides the footer, resets the shuffle and repeat
 * flags and stops the service, and any other code opens the player screen. It works through static
 * state in GlobalApp, MusicPlayerState, MusicService and AppContainer.
 */
package app.music.ui

import allmusic.OptionClickListener
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.DialogAllVideoShortBinding
import app.ui.click.ClickDispatcher
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import app.container.AppContainer
import app.song.dialog.DialogDismissListener
import app.dispatch.DelayedRunnable
import global.GlobalApp
import app.player.MusicPlayerState
import app.util.Checks
import app.share.ShareHelper
import app.binding.DialogBinding

/**
 * MusicFragment.setupTabs passes 0 to 4 as action, and 4 has no branch of its own, so it reaches
 * else.
 */
class FooterClickListener(
    val fragment: MusicFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the result depends only on fragment and action.
     */
    override fun onClick(v: View?) {
        when (action) {

            // 🔄 SORT
            0 -> {
                // Page 0 is allMusicFragment because setupTabs adds it first, so a click on any
                // other page does nothing.
                if (fragment.binding.viewPager.currentItem == 0) {
                    val allMusic = fragment.allMusicFragment
                    if (allMusic != null) {
                        // Each open inflates a fresh layout and stores it on the fragment,
                        // replacing the binding of any earlier dialog.
                        allMusic.sortOptions = DialogAllVideoShortBinding.inflate(allMusic.layoutInflater)
                        val builder = AlertDialog.Builder(allMusic.requireActivity())
                        builder.setView(allMusic.sortOptions?.rootLayout)
                        // The saved mode and direction are loaded into the fragment before the
                        // indicators are drawn, so the dialog opens showing them.
                        allMusic.sortMode = Checks.getInt(allMusic.requireContext(), 2, "SortByAllMusic")
                        allMusic.sortDirection = Checks.getInt(allMusic.requireContext(), 1, "SortFromAllMusic")
                        allMusic.updateSortIndicators(allMusic.sortMode, allMusic.sortDirection)

                        // The six rows get indexes 0 to 5 in the order name, date, size, duration,
                        // desc, asc, and all of them act on allMusic.
                        allMusic.sortOptions?.nameRow?.setOnClickListener(OptionClickListener(allMusic, 0))
                        allMusic.sortOptions?.dateRow?.setOnClickListener(OptionClickListener(allMusic, 1))
                        allMusic.sortOptions?.sizeRow?.setOnClickListener(OptionClickListener(allMusic, 2))
                        allMusic.sortOptions?.durationRow?.setOnClickListener(OptionClickListener(allMusic, 3))
                        allMusic.sortOptions?.descRow?.setOnClickListener(OptionClickListener(allMusic, 4))
                        allMusic.sortOptions?.ascRow?.setOnClickListener(OptionClickListener(allMusic, 5))

                        val dialog = builder.create()
                        // Touches outside the dialog do not dismiss it, so the buttons are the way
                        // to close it.
                        dialog.setCanceledOnTouchOutside(false)
                        // A transparent window lets the dialog's own layout background show.
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        // The done and cancel listeners are set after create() because both need
                        // the dialog object.
                        allMusic.sortOptions?.doneButton?.setOnClickListener(ClickDispatcher(allMusic, dialog, 6))
                        allMusic.sortOptions?.cancelButton?.setOnClickListener(DialogDismissListener(dialog, 8))
                        dialog.show()
                    }
                }
            }

            // ➕ ADD (playlist tab)
            1 -> {
                // Page 1 holds playlistFragment, the second page added in setupTabs.
                if (fragment.binding.viewPager.currentItem == 1) {
                    val playlist = fragment.playlistFragment
                    if (playlist != null) {
                        playlist.dialogBinding = DialogBinding.inflate(playlist.layoutInflater)
                        val builder = AlertDialog.Builder(playlist.requireActivity())
                        builder.setView(playlist.dialogBinding?.root)

                        val dialog = builder.create()
                        dialog.setCanceledOnTouchOutside(false)
                        val window = dialog.window!!
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        playlist.dialogBinding?.cancelButton?.setOnClickListener(DialogDismissListener(dialog, 12))
                        // As with the sort dialog, the buttons are wired only after the dialog
                        // exists.
                        playlist.dialogBinding?.doneButton?.setOnClickListener(ClickDispatcher(playlist, dialog, 7))
                        dialog.show()
                    }
                }
            }

            // ▶ PLAY / PAUSE
            2 -> {
                val name = MusicService::class.java.name
                // Checks whether the service is running by comparing its class name.
                if (!MusicPlayerState.isServiceRunning(AppContainer.context, name)) {
                    AppContainer.context.startService(
                        Intent(AppContainer.context, MusicService::class.java)
                    )
                    // The service starts first, and the runnable is posted 200 ms later on the
                    // main thread's Handler.
                    Handler().postDelayed(DelayedRunnable(2), 200L)
                } else {
                    Handler().postDelayed(DelayedRunnable(3), 100L)
                    // This call runs at once, before the runnable posted 100 ms earlier.
                    ShareHelper.stopVideoPlayback(AppContainer.context)
                }
            }

            // ❌ CLOSE FOOTER
            3 -> {
                // Once this flag is set, MusicFragment.onResume no longer shows the footer again.
                GlobalApp.footerDismissed = true
                GlobalApp.currentPlaylistId = -1L
                AppContainer.footerLayout.visibility = View.GONE

                if (MusicPlayerState.preferences == null) {
                    MusicPlayerState.initPreferences(AppContainer.context)
                }

                try {
                    // An exception from the edit is only printed, so the service is still stopped
                    // below.
                    MusicPlayerState.preferences.edit().apply {
                        putBoolean("is_shuffle", false)
                        putBoolean("is_repeat", false)
                        // commit() writes synchronously, so the flags are false before the service
                        // stops.
                        commit()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The notification manager is filled in, when it is null, before the service is
                // stopped.
                if (MusicService.notificationManager == null) {
                    MusicService.notificationManager =
                        AppContainer.context.getSystemService(Context.NOTIFICATION_SERVICE)
                                as NotificationManager
                }

                AppContainer.context.stopService(
                    Intent(AppContainer.context, MusicService::class.java)
                )
                // The ?. skips release() when there is no service instance.
                MusicService.instance?.release()
            }

            // 🔊 OPEN PLAYER
            else -> {
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition when the player opens.
                fragment.requireActivity().startActivity(
                    Intent(fragment.requireActivity(), MusicPlayerActivity::class.java)
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                        )
                )
            }
        }
    }
}
