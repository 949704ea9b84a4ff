/*
 * Turns one song-menu choice on the song-wise list screen into a picker, prompt or dialog, and
 * links those dialogs through the activity's shared fields. Add-to-playlist fills playlistDialog
 * and playlistPicker with the stored playlists. Its create row builds a new listener for the same
 * song with action 4, which opens a name dialog held in createPlaylistBinding and then closes the
 * picker. Delete stores selectedSong. On R and later it launches a MediaStore delete request with
 * code 1002; otherwise it shows a confirm dialog whose done button runs SongDialogClickListener.
 * Share passes the path to MediaUtils, and details fills an InfoMusicItemBinding.
 */
package app.song.dialog

import android.app.Dialog
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaListAdapter
import app.binding.InfoMusicItemBinding
import app.language.DialogUtils
import app.song.model.Song
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import app.container.AppContainer
import app.share.ShareHelper
import app.adapter.PlaylistPickerBinding
import androidx.appcompat.app.AlertDialog
import app.media.MediaUtils
import app.binding.DialogBinding

/**
 * Runs the song-menu action given by its number. Value 4 is never offered from the menu; it is reached
 * from the playlist picker's create row and falls to else.
 */
class SongWiseMenuClickListener(
    val activity: SongWiseListActivity,
    val song: Song,
    val action: Int // 0 = Add to PlayList, 1 = Delete, 2 = Share, 3 = Details, else = Create PlayList
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.optionsDialog?.dismiss()
                // playlistDialog holds the playlist picker here, and the create-playlist branch
                // dismisses it.
                activity.playlistDialog = Dialog(activity, R.style.Custom_dialog)
                // Each click inflates a new picker binding, replacing any earlier one held by the
                // activity.
                activity.playlistPicker = PlaylistPickerBinding.inflate(activity.layoutInflater)
                activity.playlistDialog?.setContentView(activity.playlistPicker!!.getRoot())
                // The explicit null check covers the !! needed to pass a non-null window to
                // setWindowBackground.
                if (activity.playlistDialog?.window != null)
                    DialogUtils.setWindowBackground(Color.TRANSPARENT, activity.playlistDialog!!.window!!)
                activity.playlistDialog?.window?.setGravity(Gravity.CENTER)
                // The picker is centered and sized to full width and content height, so it spans
                // the screen horizontally.
                activity.playlistDialog?.window
                    ?.setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // Touches outside don't close the picker, though the back key still can.
                activity.playlistDialog?.setCanceledOnTouchOutside(false)
                // Playlists are loaded on each click, so the picker lists what is stored at that
                // moment.
                val playlists = MediaUtils.loadPlaylists(activity)
                // The song travels with the adapter through AddSongToPlaylistListener, so picking a
                // playlist doesn't need selectedSong.
                val mediaListAdapter = MediaListAdapter(activity,
                    playlists, AddSongToPlaylistListener(song, activity, 0))
                // The picker is shown only inside this check; if playlistPicker were null, the
                // options dialog would already be gone and nothing would appear.
                if (activity.playlistPicker != null) {
                    val list: RecyclerView? = activity.playlistPicker!!.recyclerView
                    list?.setLayoutManager(
                        LinearLayoutManager(
                            activity,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    list?.setAdapter(mediaListAdapter)
                    val createPlayList: LinearLayout? = activity.playlistPicker!!.createPlaylistLayout

                    // The create row reuses this class with action 4, which falls to the else
                    // branch, and carries the song on to that branch's done-button listener.
                    createPlayList?.setOnClickListener(
                        SongWiseMenuClickListener(
                            activity,
                            song,
                            4
                        )
                    )
                    activity.playlistDialog?.show()
                }
            }

            1 -> {
                activity.optionsDialog?.dismiss()
                // Stored on the activity before any prompt opens, so later code can tell which
                // song is being deleted.
                activity.selectedSong = song
                // From Android 11 (R), createDeleteRequest makes the system ask the user before
                // the media item is removed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris: ArrayList<Uri> = ArrayList()
                    // A null uri leaves the list empty, and the request is still launched.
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
                            // The activity's result callback matches this prompt by request code
                            // 1002; the null fill-in intent and zero flags send the request's
                            // intent unchanged.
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
                            // If the launch fails it is only logged; nothing is shown and
                            // selectedSong stays set.
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Before R, a confirm dialog is used. Cancel dismisses with code 5, and done
                    // passes the dialog first to SongDialogClickListener, unlike the
                    // create-playlist branch, which passes the activity first.
                    val builder = AlertDialog.Builder(activity)
                    val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_delete, null)
                    builder.setView(dialogLayout)
                    val alertDialog = builder.create()
                    DialogUtils.getWindow(alertDialog, false)
                        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    (dialogLayout.findViewById<View>(R.id.tv_cancel) as TextView)
                        .setOnClickListener(DialogDismissListener(alertDialog, 5))
                    (dialogLayout.findViewById<View>(R.id.tv_done) as TextView)
                        .setOnClickListener(SongDialogClickListener(alertDialog, song, activity))
                    alertDialog.show()
                }
            }

            2 -> {
                activity.optionsDialog?.dismiss()
                // Shares by file path rather than by the song's content uri.
                MediaUtils.shareFile(activity, song.path)
            }

            3 -> {
                activity.optionsDialog?.dismiss()
                // A new info binding replaces any earlier one on the activity for each details
                // dialog.
                activity.songItemBinding =
                    InfoMusicItemBinding.inflate(activity.layoutInflater)
                val builder = AlertDialog.Builder(activity)
                builder.setView(activity.songItemBinding?.root)
                activity.songItemBinding?.musicTitle?.text = song.title
                activity.songItemBinding?.locationValue?.text = song.path
                // The format is the last dot-separated piece after trailing empty pieces are
                // dropped. For example, "/sdcard/Music/live.track.flac" shows "flac", and a path
                // without a dot shows the whole path.
                if (activity.songItemBinding?.formatValue != null) activity.songItemBinding!!.formatValue.text =
                    song.path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().get(
                            song.path.split(
                                "\\.".toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1
                        )
                // song.duration is taken as milliseconds, so 240000 is passed on as 240 seconds.
                val totalDuration: String = AppContainer.formatSeconds(
                    activity,
                    song.duration / 1000
                )

                activity.songItemBinding?.durationValue?.text = totalDuration
                // The date row shows song.dateModified, formatted by ShareHelper.
                activity.songItemBinding?.dateAddedValue?.text =
                    ShareHelper.formatTimestamp(song.dateModified)
                activity.songItemBinding?.fileSizeValue?.text =
                    ShareHelper.formatFileSize(song.size).toString()
                activity.songItemBinding?.albumValue?.text = song.album
                activity.songItemBinding?.artistValue?.text = song.artist
                val alertDialog = builder.create()
                DialogUtils.setWindowBackground(
                    Color.TRANSPARENT, DialogUtils.getWindow(alertDialog, false)
                )
                // The close icon dismisses the details dialog with code 6.
                activity.songItemBinding?.imageClose?.setOnClickListener(
                    DialogDismissListener(
                        alertDialog,
                        6
                    )
                )
                alertDialog.show()
            }

            else -> {
                // Action 4 branch: a new DialogBinding is kept on the activity as
                // createPlaylistBinding, replacing any earlier one. Unlike the other branches, it
                // doesn't dismiss optionsDialog, which the add-to-playlist branch already closed.
                activity.createPlaylistBinding = DialogBinding.inflate(activity.layoutInflater)
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialogBuilder.setView(activity.createPlaylistBinding?.root)
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                // The name dialog can't be cancelled by an outside touch; only the cancel or OK
                // button closes it.
                alertDialog.setCanceledOnTouchOutside(false)
                // The window background is set directly here, not through DialogUtils as in the
                // other branches.
                alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Cancel dismisses the name dialog with code 7 and leaves no playlist created by
                // this code.
                activity.createPlaylistBinding?.cancelButton?.setOnClickListener(
                    DialogDismissListener(
                        alertDialog,
                        7
                    )
                )
                // Done hands the activity, the song and this dialog to SongDialogClickListener.
                activity.createPlaylistBinding?.doneButton
                    ?.setOnClickListener(
                        SongDialogClickListener(
                            activity,
                            song,
                            alertDialog
                        )
                    )
                alertDialog.show()
                // The picker is dismissed only after the name dialog is shown, so the screen isn't
                // left without a dialog between the two.
                activity.playlistDialog?.dismiss()
            }
        }
    }

}
