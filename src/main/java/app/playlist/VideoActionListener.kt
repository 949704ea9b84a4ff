/*
 * Handles clicks on a video list item's menu in VideoActivity, choosing its behaviour by action
 * code. Code 0 opens a playlist picker, 1 deletes, 2 shares and 3 renames; any other code opens a
 * dialog for a new playlist. The dialogs and bindings are stored in activity fields (deleteDialog,
 * deleteDialogBinding, newPlaylistBinding), so the activity and later listeners can reach them.
 * The picker's action row creates another VideoActionListener with code 4, which lands in the
 * new-playlist branch; that branch then closes the picker.
 */
package app.playlist

import android.app.Dialog
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.language.DialogUtils
import app.mediaui.ActionClickListener
import app.share.MediaFile
import app.share.ShareHelper
import app.song.dialog.DialogDismissListener
import adapter.MediaListAdapter
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.VideoActivity
import app.binding.DialogBinding
import app.binding.VideoDialogBinding
import videodb.VideoDatabase

/**
 * Action codes: 0 means add to playlist, 1 delete, 2 share and 3 rename; any other value opens the
 * new-playlist dialog.
 */
class VideoActionListener(
    private val activity: VideoActivity,
    private val videoItem: MediaFile, private val action: Int): View.OnClickListener {

    /* On click */
    override fun onClick(p0: View?) {

        when(action) {

            0 -> {
                activity.renameDialog?.dismiss()

                val database = VideoDatabase(activity)
                // The playlist picker is kept in activity.deleteDialog despite the name; the
                // new-playlist branch dismisses this same field.
                activity.deleteDialog = Dialog(activity, R.style.Custom_dialog)
                activity.deleteDialogBinding = VideoDialogBinding.inflatePlaylistDialog(activity.layoutInflater)
                // The !! throws if the binding is null; the binding was assigned on the line
                // above.
                activity.deleteDialog?.setContentView(activity.deleteDialogBinding?.root!!)

                activity.deleteDialog?.window?.let { DialogUtils.setWindowBackground(Color.TRANSPARENT, it) }
                activity.deleteDialog?.window?.setGravity(Gravity.CENTER)
                activity.deleteDialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

                // Outside touches are ignored, so the picker closes only through its own controls
                // or the back key.
                activity.deleteDialog?.setCanceledOnTouchOutside(false)

                var playlistList = database.playlists
                // With an empty database, a playlist named "My Playlist" is inserted through a
                // second VideoDatabase instance and the list is read again, so the picker shows
                // one entry instead of none.
                if (playlistList.size < 1) {
                    // default playlist
                    VideoDatabase(activity).addPlaylist("My Playlist")
                    playlistList = database.playlists
                }

                // Taps on a playlist row are handled by PlaylistAddListener, which gets the
                // database, the video and the activity.
                val adapter = MediaListAdapter(activity, PlaylistAddListener(database, videoItem, activity, 0))
                (activity.deleteDialogBinding?.contentView as RecyclerView?)?.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                (activity.deleteDialogBinding?.contentView as RecyclerView?)?.adapter = adapter
                adapter.updateItems(playlistList)
                // The action row reuses this class with code 4, which falls through to the else
                // branch and opens the new-playlist dialog.
                activity.deleteDialogBinding?.actionRow?.setOnClickListener( VideoActionListener(activity, videoItem, 4))
                activity.deleteDialog?.show()
            }

            1 -> {

                activity.renameDialog?.dismiss()

                // On API 30 and later, deletion goes through the system confirmation, and its
                // result returns to the activity with request code 1001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val trashRequest: MutableList<Uri> = ArrayList()

                    trashRequest.add(Uri.parse(videoItem.uri))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val pendingIntent = MediaStore.createDeleteRequest(activity.contentResolver, trashRequest)
                        try {
                            activity.startIntentSenderForResult(
                                pendingIntent.intentSender, 1001,
                                null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            // If the request cannot be launched, the failure is only logged and
                            // nothing is deleted.
                            e.printStackTrace()
                        }
                    }

                } else {

                    // Below API 30 the app's own confirm dialog is shown, and its done button
                    // hands off to ActionClickListener.
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_delete, null)

                    //AlertDialog.Builder
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(dialogView)
                    val dialog = builder.create()

                    DialogUtils.getWindow(dialog, false).setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT))

                    val cancelBtn: TextView = dialogView.findViewById(R.id.tv_cancel)

                    cancelBtn.setOnClickListener(DialogDismissListener(dialog, 20))
                    val doneBtn: TextView = dialogView.findViewById(R.id.tv_done)

                    doneBtn.setOnClickListener(ActionClickListener(dialog, activity, videoItem, 3))

                    dialog.show()
                }

            }

            2 -> {
                activity.renameDialog?.dismiss()

                // Sharing uses the file path, not the content URI.
                ShareHelper.shareVideo(activity, videoItem.path)
            }

            3 -> {
                activity.renameDialog?.dismiss()
                // API 30 and later gets showEditNameDialog and older versions get
                // showRenameDialog; any exception from either is logged, and no dialog appears.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.showEditNameDialog(videoItem)
                    } else {
                        // Android 10 and below
                        activity.showRenameDialog(videoItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            else -> {
                // A new database handle and a new binding are created on each click, and the
                // binding is stored on the activity so it keeps this dialog's views.
                val database = VideoDatabase(activity)
                activity.newPlaylistBinding = DialogBinding.inflate(activity.layoutInflater)

                //AlertDialog.Builder
                val builder = AlertDialog.Builder(activity)
                builder.setView(activity.newPlaylistBinding?.root)
                val dialog = builder.create()

                dialog.setCanceledOnTouchOutside(false)
                // The window is non-null once create has returned, which makes the !! hold here.
                dialog.window!!.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )

                activity.newPlaylistBinding?.cancelButton?.setOnClickListener( DialogDismissListener(dialog, 23) )
                // The done button's PlaylistDialogClickListener receives the database, the video
                // and this dialog.
                activity.newPlaylistBinding?.doneButton?.setOnClickListener( PlaylistDialogClickListener(activity, database, videoItem, dialog, 0))

                dialog.show()
                // The picker is dismissed after the new dialog is shown; when this branch runs
                // with no picker open, the safe call does nothing.
                activity.deleteDialog?.dismiss()
            }
        }
    }
}
