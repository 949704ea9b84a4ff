/*
 * Handles clicks from a song's options dialog and playlist dialogs, choosing the action by the
 * mode fixed at construction. Modes 0 to 3 first dismiss the fragment's optionsDialog and then
 * open a playlist picker, delete the song, share its file, or show its details. Any other mode
 * opens a create-playlist dialog. The dialogs and view bindings each branch builds are stored in
 * AllMusicFragment's fields, and the listeners attached to them are given the fragment along with
 * the song. Mode 0 attaches a mode 4 listener to the picker's create row, which leads the picker
 * into the create dialog.
 */
package allmusic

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallelia.allformat.R
import app.adapter.PlaylistPickerBinding
import androidx.appcompat.app.AlertDialog
import app.binding.DialogBinding
import app.language.DialogUtils
import app.media.MediaUtils
import adapter.MediaListAdapter
import app.container.AppContainer
import app.share.ShareHelper
import app.song.model.Song
import app.song.dialog.DialogDismissListener
import app.song.dialog.AddSongToPlaylistListener
import app.binding.InfoMusicItemBinding

/**
 * Holds the fragment whose dialogs and bindings it reads and writes, the song being acted on, and
 * the mode that selects the branch in onClick.
 */
class SongMenuListener(
    val fragment: AllMusicFragment,
    val song: Song,
    val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                // The options dialog is closed before the next dialog or action starts.
                this.fragment.optionsDialog?.dismiss()
                val owner = this.fragment
                val activity = owner.requireActivity()
                // Every click builds a new Dialog and stores it in playlistDialog, replacing the
                // earlier reference; the create-playlist branch later dismisses it through that
                // field.
                owner.playlistDialog = Dialog(activity, R.style.Custom_dialog)
                val holder = PlaylistPickerBinding.inflate(owner.layoutInflater)
                owner.playlistPicker = holder
                owner.playlistDialog?.setContentView(holder.root)
                // A transparent window lets the picker layout's own background show. The dialog
                // fills the screen width and sizes its height to its content.
                owner.playlistDialog?.window?.let { DialogUtils.setWindowBackground(Color.TRANSPARENT, it) }
                owner.playlistDialog?.window?.setGravity(Gravity.CENTER)
                owner.playlistDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                owner.playlistDialog?.setCanceledOnTouchOutside(false)
                // Playlists are read again each time the picker opens. The adapter gets an
                // AddSongToPlaylistListener carrying the song and the fragment as its callback.
                val list = MediaUtils.loadPlaylists(owner.requireActivity())
                val callback = AddSongToPlaylistListener(this.song, owner, 1)
                val playlistAdapter = MediaListAdapter(owner.requireActivity(), list, callback)
                owner.playlistPicker?.recyclerView?.setLayoutManager(
                    LinearLayoutManager(owner.requireActivity(), LinearLayoutManager.VERTICAL, false)
                )
                owner.playlistPicker?.recyclerView?.setAdapter(playlistAdapter)
                // Mode 4 reaches the else branch, which shows the create-playlist dialog and then
                // dismisses this picker.
                owner.playlistPicker?.createPlaylistLayout?.setOnClickListener(SongMenuListener(owner, this.song, 4))
                owner.playlistDialog?.show()
                return
            }

            1 -> {
                this.fragment.optionsDialog?.dismiss()
                val owner = this.fragment
                // On Build.VERSION_CODES.R and later, deletion goes through a system delete
                // request; older versions show an in-app confirmation dialog instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val uris: MutableList<Uri> = ArrayList()
                    val uriString = this.song.uri
                    // A null uri leaves the list empty, and the delete request is still built from
                    // that empty list.
                    if (uriString != null) {
                        uris.add(Uri.parse(uriString))
                    }
                    val activity = owner.requireActivity()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
                        try {
                            // Started through the fragment, so the user's answer comes back to the
                            // fragment's onActivityResult with request code 1002. A
                            // SendIntentException is only printed.
                            owner.startIntentSenderForResult(request.intentSender, 1002, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val activity = owner.requireActivity()
                    val builder = AlertDialog.Builder(activity)
                    val inflater = owner.layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialog_delete, null)
                    builder.setView(dialogView)
                    val dialog = builder.create()
                    // A transparent window lets only the layout's own background show.
                    DialogUtils.getWindow(dialog, false).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Cancel closes the dialog through DialogDismissListener; done hands the
                    // dialog, song and fragment to SongActionListener.
                    val cancelView = dialogView.findViewById<View>(R.id.tv_cancel) as TextView
                    cancelView.setOnClickListener(DialogDismissListener(dialog, 9))
                    val doneView = dialogView.findViewById<View>(R.id.tv_done) as TextView
                    doneView.setOnClickListener(SongActionListener(dialog, this.song, owner))
                    dialog.show()
                }
                return
            }

            2 -> {
                this.fragment.optionsDialog?.dismiss()
                val owner = this.fragment
                val activity = owner.requireActivity()
                // Shares the song by its file path, not by its content uri.
                MediaUtils.shareFile(activity, this.song.path)
                return
            }

            3 -> {
                this.fragment.optionsDialog?.dismiss()
                val owner = this.fragment
                // Each details view inflates a new binding and stores it on the fragment,
                // replacing any earlier one.
                owner.songItemBinding = InfoMusicItemBinding.inflate(owner.layoutInflater)
                val activity = owner.requireActivity()
                val builder = AlertDialog.Builder(activity)
                builder.setView(owner.songItemBinding?.rootView)
                owner.songItemBinding?.musicTitle?.text =
                    this.song.title
                owner.songItemBinding?.locationValue?.text =
                    this.song.path
                val formatView = owner.songItemBinding?.formatValue
                if (formatView != null) {
                    // The format shown is the text after the last dot. For /music/a.b.mp3 the
                    // split gives /music/a, b and mp3, and mp3 is displayed. A path with no dot
                    // shows whole.
                    val parts = this.song.path.split("\\.".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    formatView.text =
                        parts[parts.size - 1]
                }
                // The stored duration is divided by 1000 before formatSeconds formats it, so
                // 125000 becomes 125.
                val durationText = AppContainer.formatSeconds(
                    owner.requireActivity(),
                    this.song.duration / 1000
                )
                owner.songItemBinding?.durationValue?.text = durationText
                val dateText: String =
                    ShareHelper.formatTimestamp(this.song.dateModified)
                owner.songItemBinding?.dateAddedValue?.text = dateText
                owner.songItemBinding?.fileSizeValue?.text =
                    ShareHelper.formatFileSize(this.song.size).toString()
                owner.songItemBinding?.albumValue?.text =
                    this.song.album
                owner.songItemBinding?.artistValue?.text =
                    this.song.artist
                val dialog = builder.create()
                // Uses the same transparent window background as the other dialogs, set before
                // show.
                DialogUtils.setWindowBackground(Color.TRANSPARENT, DialogUtils.getWindow(dialog, false))
                owner.songItemBinding?.imageClose?.setOnClickListener(
                    DialogDismissListener(dialog, 10)
                )
                dialog.show()
                return
            }

            else -> {
                // Reached for mode 4 from the picker's create row, and also for any mode outside 0
                // to 3. Unlike the other branches, it dismisses playlistDialog rather than
                // optionsDialog.
                val owner = this.fragment
                owner.createPlaylistBinding = DialogBinding.inflate(owner.layoutInflater)

                val activity = owner.requireActivity()
                val builder = AlertDialog.Builder(activity)
                builder.setView(owner.createPlaylistBinding?.root)
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                owner.createPlaylistBinding?.cancelButton?.setOnClickListener(DialogDismissListener(dialog, 11))
                // The arguments come in the order song, fragment, dialog, unlike the delete
                // branch's dialog, song, fragment, so the two calls select different
                // SongActionListener constructors.
                owner.createPlaylistBinding?.doneButton?.setOnClickListener(SongActionListener(this.song, owner, dialog))
                dialog.show()
                // The picker closes only after the create dialog is shown. When playlistDialog is
                // null, this call is skipped.
                owner.playlistDialog?.dismiss()
                return
            }
        }
    }

}
