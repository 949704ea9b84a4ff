/*
 * Carries out the chosen option on one MediaFile and uses VideoListFragment to hold dialogs and
 * start activities. The playlist branch builds a picker dialog, stores it and its binding on the
 * fragment, lists playlists through MediaListAdapter with PlaylistAddListener, and sends the
 * picker's action row to ClickDispatcher with code 20. The delete branch depends on the API level:
 * from API 30 it sends a system MediaStore delete request whose result comes back to the fragment,
 * and below that it shows its own confirmation dialog. Share hands the file path to ShareHelper,
 * and rename picks between two fragment dialog methods by API level.
 */
package app.folder

import android.app.Dialog
import android.app.PendingIntent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.R

import java.util.ArrayList

import app.playlist.PlaylistAddListener
import app.mediaui.ActionClickListener
import app.ui.click.ClickDispatcher
import adapter.MediaListAdapter
import videodb.VideoDatabase
import app.binding.VideoDialogBinding
import app.language.DialogUtils
import app.share.MediaFile
import app.share.ShareHelper

/**
 * Handles one row of the video options dialog. action 0 adds to a playlist, 1 deletes, 2 shares,
 * and any other value renames. Every branch first dismisses the options dialog.
 */
class VideoItemActionListener(
    private val dialog: Dialog,
    private val fragment: VideoListFragment,
    private val videoItem: MediaFile,
    private val action: Int
) : View.OnClickListener {

    /**
     * The view v is not read; the behaviour depends only on the action given at construction.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val database = VideoDatabase(fragment.requireActivity())
                // Kept on the fragment rather than in a local, so the fragment holds the picker
                // dialog and its binding after this call returns.
                fragment.playlistPickerDialog = Dialog(fragment.requireActivity(), R.style.Custom_dialog)
                val binding = VideoDialogBinding.inflatePlaylistDialog(fragment.layoutInflater)
                fragment.playlistPickerBinding = binding
                fragment.playlistPickerDialog?.setContentView(binding.root)
                // let runs only if the dialog has a window; the transparent background is set
                // before the dialog is shown.
                fragment.playlistPickerDialog?.window?.let { DialogUtils.setWindowBackground(Color.TRANSPARENT, it) }


                // The !! cannot fail here, because the dialog was assigned a few lines above.
                fragment.playlistPickerDialog!!.window?.setGravity(Gravity.CENTER)
                // The picker fills the screen width and its height wraps the content.
                fragment.playlistPickerDialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                // A touch outside does not close the picker; it is closed through its rows or the
                // back button.
                fragment.playlistPickerDialog?.setCanceledOnTouchOutside(false)

                var playlist = database.playlists
                // If no playlists exist, a default is added and the first database instance is
                // queried again. Example: an empty table yields a one-item list holding "My
                // Playlist".
                if (playlist.isEmpty()) {
                    VideoDatabase(fragment.requireActivity()).addPlaylist("My Playlist")
                    playlist = database.playlists

                }
                // Row clicks in the picker go to PlaylistAddListener, which receives this
                // database, the video, the fragment and the code 1.
                val adapter = MediaListAdapter(fragment.requireActivity(), PlaylistAddListener(database, videoItem , fragment, 1))
                // If the binding or its contentView is null, the safe casts leave the list without
                // a layout manager or adapter.
                val playlistView = fragment.playlistPickerBinding?.contentView as RecyclerView?
                if (playlistView != null) {
                    playlistView.layoutManager =
                        LinearLayoutManager(fragment.requireActivity(), RecyclerView.VERTICAL, false)
                }
                (fragment.playlistPickerBinding?.contentView as RecyclerView?)?.adapter = adapter
                // The items are supplied after the adapter is attached to the RecyclerView.
                adapter.updateItems(playlist)

                (fragment.playlistPickerBinding?.actionRow as LinearLayout?)?.setOnClickListener(ClickDispatcher(fragment, videoItem , 20))

                fragment.playlistPickerDialog?.show()
            }





            1 -> {
                dialog.dismiss()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val deleteList = ArrayList<Uri>()
                    // The delete request parses its Uri from the resolution field, so on this path
                    // that field must hold a content URI string.
                    deleteList.add(Uri.parse(videoItem.resolution))
                    var pi: PendingIntent? = null

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // createDeleteRequest returns a PendingIntent that shows the system's own
                        // delete confirmation; the inner API checks always pass once this branch
                        // is reached.
                        pi = MediaStore.createDeleteRequest(fragment.requireActivity().contentResolver, deleteList)
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Started from the fragment, so the user's answer arrives in the
                            // fragment's onActivityResult with request code 1001.
                            fragment.startIntentSenderForResult(
                                pi!!.intentSender,
                                1001,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        }
                    } catch (e: IntentSender.SendIntentException) {
                        // If sending fails, the trace is printed and nothing else happens; the
                        // options dialog is already gone.
                        e.printStackTrace()
                    }
                } else {

                    // Below API 30 a custom confirmation is shown. Its done button hands the item
                    // to ActionClickListener with action 8, and cancel goes to
                    // DialogDismissListener with 3.
                    val builder = AlertDialog.Builder(fragment.requireActivity())
                    val inflater: LayoutInflater = fragment.layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.dialog_delete, null)
                    builder.setView(dialogView)
                    val deleteDialog = builder.create()
                    // The transparent window background is set before show, so only the inflated
                    // layout is drawn.
                    DialogUtils.getWindow(deleteDialog, false).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    (dialogView.findViewById<View>(R.id.tv_cancel) as TextView).setOnClickListener(
                        DialogDismissListener(
                            deleteDialog,
                            3
                        )
                    )
                    (dialogView.findViewById<View>(R.id.tv_done) as TextView).setOnClickListener(
                        ActionClickListener(
                            deleteDialog,
                            fragment,
                            videoItem,
                            8
                        )
                    )
                    deleteDialog.show()
                }
            }
            2 -> {
                dialog.dismiss()
                // Sharing uses the file path, while deletion on newer APIs uses the URI from the
                // resolution field.
                ShareHelper.shareVideo(fragment.requireActivity(), videoItem.path)
            }
            else -> {
                dialog.dismiss()
                // Any exception from either rename dialog is printed and swallowed, so the user
                // then sees no dialog.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        fragment.showRenameDialogWithField(videoItem)
                    } else {
                        fragment.showRenameDialog(videoItem)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
