/*
 * Turns one song-menu choice on the playlist-song screen into a dialog or system request. onClick
 * branches on the action number and writes activity state such as selectedSong and
 * songItemBinding, which other code on the activity reads later. Remove and the pre-R delete build
 * custom AlertDialogs whose buttons get DialogDismissListener or DeleteSongListener. On R and
 * later, delete hands the song's uri to MediaStore and launches the prompt with request code 1002,
 * so the activity's result handling gets the answer. Share passes the file path to MediaUtils, and
 * the remaining branch fills an info layout with the song's details.
 */
package app.song.dialog

import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.binding.InfoMusicItemBinding
import app.language.DialogUtils
import app.song.model.Song
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity
import app.container.AppContainer
import app.share.ShareHelper
import androidx.appcompat.app.AlertDialog
import app.media.MediaUtils

/**
 * Runs the song-menu action given by its number; every branch first dismisses the activity's options
 * dialog so two dialogs never stack.
 */
class SongMenuClickListener(
    val activity: PlayListSongActivity,
    val song: Song,
    val action: Int // 0 = Remove Recent, 1 = Delete, 2 = Share, else = Details
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.optionsDialog?.dismiss()
                // In the remove-recent confirmation, "no" dismisses with code 2 and "remove" runs
                // DeleteSongListener in mode 1, where the delete dialog below uses mode 0.
                val builder = AlertDialog.Builder(activity)
                val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_remove_recent, null)
                builder.setView(dialogLayout)
                val alertDialog = builder.create()
                // Replaces the default dialog window background with a transparent one, so only
                // the inflated layout is drawn.
                DialogUtils.getWindow(alertDialog, false)
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                (dialogLayout.findViewById<View>(R.id.tv_no) as TextView)
                    .setOnClickListener(DialogDismissListener(alertDialog, 2))
                (dialogLayout.findViewById<View>(R.id.tv_remove) as TextView)
                    .setOnClickListener(DeleteSongListener(alertDialog, song, activity, 1))
                alertDialog.show()
            }

            1 -> {
                activity.optionsDialog?.dismiss()
                // Stored on the activity before any prompt opens, so later code can tell which
                // song this delete concerns.
                activity.selectedSong = song
                // From Android 11 (R), MediaStore.createDeleteRequest makes the system ask the
                // user to confirm deleting the media item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris: ArrayList<Uri> = ArrayList()
                    // A null uri leaves the list empty, and the delete request is still built
                    // and launched.
                    if (song.uri != null) {
                        val uriString = song.uri!!
                        uris.add(Uri.parse(uriString))
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val deleteRequest = MediaStore.createDeleteRequest(
                            activity.contentResolver,
                            uris
                        )
                        try {
                            // Request code 1002 lets the activity's result callback match this
                            // prompt's answer; the null fill-in intent and zero flags send the
                            // request's intent unchanged.
                            activity.startIntentSenderForResult(
                                deleteRequest.intentSender,
                                1002,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // A failed launch is only logged: no dialog appears and selectedSong
                            // stays set.
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Before R, a confirm dialog is shown instead: cancel dismisses with code 0,
                    // and done runs DeleteSongListener in mode 0.
                    val builder = AlertDialog.Builder(activity)
                    val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_delete, null)
                    builder.setView(dialogLayout)
                    val alertDialog = builder.create()
                    DialogUtils.getWindow(alertDialog, false)
                        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    (dialogLayout.findViewById<View>(R.id.tv_cancel) as TextView)
                        .setOnClickListener(DialogDismissListener(alertDialog, 0))
                    (dialogLayout.findViewById<View>(R.id.tv_done) as TextView)
                        .setOnClickListener(DeleteSongListener(alertDialog, song, activity, 0))
                    alertDialog.show()

                }
            }

            2 -> {
                activity.optionsDialog?.dismiss()
                // Sharing goes by file path, not by the content uri used for deletion.
                MediaUtils.shareFile(activity, song.path)
            }

            else -> {
                activity.optionsDialog?.dismiss()
                // A fresh binding replaces any earlier one on the activity, so each details dialog
                // gets its own layout.
                activity.songItemBinding =
                    InfoMusicItemBinding.inflate(activity.layoutInflater)
                val builder = AlertDialog.Builder(activity)
                builder.setView(activity.songItemBinding?.root)
                activity.songItemBinding?.musicTitle?.text = song.title
                activity.songItemBinding?.locationValue?.text = song.path
                // The format is the text after the last dot, with trailing empty pieces dropped
                // first. For example, "/music/a.b.mp3" splits to ["/music/a", "b", "mp3"] and
                // shows "mp3". A path with no dot shows the whole path.
                if (activity.songItemBinding?.formatValue != null) activity.songItemBinding!!.formatValue.text =
                    song.path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().get(
                            song.path.split(
                                "\\.".toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1
                        )
                // Duration is treated as milliseconds: dividing by 1000 gives the seconds
                // formatSeconds takes, so 185000 becomes 185.
                val totalDuration: String = AppContainer.formatSeconds(
                    activity,
                    song.duration / 1000
                )

                activity.songItemBinding?.durationValue?.text = totalDuration
                // The date shown is song.dateModified, formatted by ShareHelper.
                activity.songItemBinding?.dateAddedValue?.text =
                    ShareHelper.formatTimestamp(song.dateModified)
                activity.songItemBinding?.fileSizeValue?.text =
                    ShareHelper.formatFileSize(song.size).toString()
                activity.songItemBinding?.albumValue?.text = song.album
                activity.songItemBinding?.artistValue?.text = song.artist
                val alertDialog = builder.create()
                DialogUtils.setWindowBackground(
                    Color.TRANSPARENT,
                    DialogUtils.getWindow(alertDialog, false)
                )
                // The close icon dismisses with code 1; each dialog in this class passes its own
                // code to DialogDismissListener.
                activity.songItemBinding?.imageClose?.setOnClickListener(DialogDismissListener(alertDialog, 1))
                alertDialog.show()
            }
        }
    }

}
