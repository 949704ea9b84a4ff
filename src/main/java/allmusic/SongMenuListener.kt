package allmusic

import android.app.Dialog
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
 * A single click handler whose behaviour is chosen by mode. 0 opens the playlist picker, 1 deletes
 * the song, 2 shares its path and 3 shows its details. Any other value, such as 4 from the
 * picker's action layout, opens a confirmation dialog.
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
                val sortMode = AllMusicFragment.DEFAULT_SORT_MODE
                // The sort dialog is closed before the next dialog or action starts.
                this.fragment.sortDialog?.dismiss()
                val owner = this.fragment
                val activity = owner.requireActivity()
                // A new dialog is made on each click and kept on the fragment, so the confirmation
                // branch can dismiss it later.
                owner.loadingDialog = Dialog(activity, R.style.Custom_dialog)
                val holder = PlaylistPickerBinding.inflate(owner.layoutInflater)
                owner.resultHolder = holder
                val dialog: Dialog? = owner.loadingDialog
                if (dialog != null) {
                    dialog.setContentView(holder.root)
                }
                val backgroundWindow = owner.loadingDialog?.window
                if (backgroundWindow != null) {
                    DialogUtils.setWindowBackground(0, backgroundWindow)
                }
                val gravityWindow = owner.loadingDialog?.window
                if (gravityWindow != null) {
                    // 17 is Gravity.CENTER. The layout below is MATCH_PARENT (-1) wide and
                    // WRAP_CONTENT (-2) high.
                    gravityWindow.setGravity(17)
                }
                val layoutWindow = owner.loadingDialog?.window
                if (layoutWindow != null) {
                    layoutWindow.setLayout(-1, -2)
                }
                // Outside taps do not close the picker. It closes only through its own controls or
                // when the confirmation dialog opens.
                owner.loadingDialog?.setCanceledOnTouchOutside(false)
                val playlistActivity = owner.requireActivity()
                val list = MediaUtils.loadPlaylists(playlistActivity)
                list.size
                val adapterActivity = owner.requireActivity()
                val callback = AddSongToPlaylistListener(this.song, owner, 1)
                val playlistAdapter = MediaListAdapter(adapterActivity, list, callback)
                val listHolder = owner.resultHolder
                val recyclerView = listHolder?.recyclerView as RecyclerView?
                if (recyclerView != null) {
                    val linearLayoutManager = LinearLayoutManager(owner.requireActivity(), 1, false)
                    recyclerView.setLayoutManager(linearLayoutManager)
                }
                val adapterHolder = owner.resultHolder
                val adapterView = adapterHolder?.let { it.recyclerView as RecyclerView? }
                if (adapterView != null) {
                    adapterView.setAdapter(playlistAdapter)
                }
                val actionHolder = owner.resultHolder
                val actionLayout = actionHolder?.let { it.createPlaylistLayout as LinearLayout? }
                if (actionLayout != null) {
                    // Clicking the action layout re-enters this listener with mode 4, which takes
                    // the else branch.
                    actionLayout.setOnClickListener(SongMenuListener(owner, this.song, 4))
                }
                owner.loadingDialog?.show()
                return
            }

            1 -> {
                val sortMode = AllMusicFragment.DEFAULT_SORT_MODE
                this.fragment.sortDialog?.dismiss()
                val owner = this.fragment
                // From API 30 the system's delete-request dialog asks for consent. The outcome
                // comes back to the fragment with request code 1002. Older versions use the app's
                // own dialog instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    val uris: MutableList<Uri> = ArrayList()
                    val uriString = this.song.uri
                    // A song without a uri leaves the list empty.
                    if (uriString != null) {
                        val parsed = Uri.parse(uriString)
                        uris.add(parsed)
                    }
                    val activity = owner.requireActivity()
                    if (Build.VERSION.SDK_INT >= 30) {
                        val request = MediaStore.createDeleteRequest(activity.contentResolver, uris)
                        try {
                            // The flags and extra flags are 0, with no fill-in intent or options.
                            owner.startIntentSenderForResult(request.intentSender, 1002, null, 0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            // If sending fails, the error is only printed and nothing is deleted.
                            e.printStackTrace()
                        }
                    }
                } else {
                    val activity = owner.requireActivity()
                    val builder = AlertDialog.Builder(activity)
                    val inflater = owner.layoutInflater
                    val dialogView = inflater.inflate(R.layout.dialog_delete, null as ViewGroup?)
                    builder.setView(dialogView)
                    val dialog = builder.create()
                    // ColorDrawable(0) is fully transparent, so only the layout's own background
                    // shows.
                    DialogUtils.getWindow(dialog, false).setBackgroundDrawable(ColorDrawable(0))
                    val cancelView = dialogView.findViewById<View>(R.id.tv_cancel) as TextView
                    cancelView.setOnClickListener(DialogDismissListener(dialog, 9))
                    val doneView = dialogView.findViewById<View>(R.id.tv_done) as TextView
                    doneView.setOnClickListener(SongActionListener(dialog, this.song, owner))
                    dialog.show()
                }
                return
            }

            2 -> {
                val sortMode = AllMusicFragment.DEFAULT_SORT_MODE
                this.fragment.sortDialog?.dismiss()
                val owner = this.fragment
                val activity = owner.requireActivity()
                MediaUtils.shareFile(activity, this.song.path)
                return
            }

            3 -> {
                val sortMode = AllMusicFragment.DEFAULT_SORT_MODE
                this.fragment.sortDialog?.dismiss()
                this.song.toString()
                val owner = this.fragment
                // The info binding is replaced on every open, so the fields below always belong to
                // the current song.
                owner.filterPanel = InfoMusicItemBinding.inflate(owner.layoutInflater)
                val activity = owner.requireActivity()
                val builder = AlertDialog.Builder(activity)
                val rootPanel = owner.filterPanel
                builder.setView(rootPanel?.rootView)
                val titlePanel = owner.filterPanel
                titlePanel?.musicTitle?.text =
                    this.song.title
                val locationPanel = owner.filterPanel
                locationPanel?.locationValue?.text =
                    this.song.path
                val formatPanel = owner.filterPanel
                val formatView = formatPanel?.formatValue
                if (formatView != null) {
                    // The format is the text after the last dot, e.g. "/a/b.mp3" gives "mp3". A
                    // trailing dot is ignored because trailing empty parts are dropped. A path
                    // with no dot shows in full.
                    val parts = this.song.path.split("\\.".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                    formatView.text =
                        parts[parts.size - 1]
                }
                val durationActivity = owner.requireActivity()
                // The duration is divided by 1000 before formatting, e.g. 215000 becomes 215.
                val durationText = AppContainer.formatSeconds(
                    durationActivity,
                    this.song.duration / 1000
                )
                val durationPanel = owner.filterPanel
                durationPanel?.durationValue?.text = durationText
                val dateText: String =
                    ShareHelper.formatTimestamp(this.song.dateModified)
                val datePanel = owner.filterPanel
                datePanel?.dateAddedValue?.text = dateText
                val sizePanel = owner.filterPanel
                sizePanel?.fileSizeValue?.text =
                    ShareHelper.formatFileSize(this.song.size).toString()
                val albumPanel = owner.filterPanel
                albumPanel?.albumValue?.text =
                    this.song.album
                val artistPanel = owner.filterPanel
                artistPanel?.artistValue?.text =
                    this.song.artist
                val dialog = builder.create()
                DialogUtils.setWindowBackground(0, DialogUtils.getWindow(dialog, false))
                val closePanel = owner.filterPanel
                closePanel?.imageClose?.setOnClickListener(
                    DialogDismissListener(dialog, 10)
                )
                dialog.show()
                return
            }

            else -> {
                val sortMode = AllMusicFragment.DEFAULT_SORT_MODE
                val owner = this.fragment
                // A fresh binding is inflated for each confirmation, overwriting the previous one
                // on the fragment.
                owner.listHolder = DialogBinding.inflate(owner.layoutInflater)

                val activity = owner.requireActivity()
                val builder = AlertDialog.Builder(activity)
                val listHolder = owner.listHolder
                builder.setView(listHolder?.root as LinearLayout?)
                val dialog = builder.create()
                // Outside taps do not close the dialog. It ends through cancel or confirm.
                dialog.setCanceledOnTouchOutside(false)
                // This assumes the created dialog has a window. The !! throws otherwise.
                val dialogWindow = dialog.window!!
                dialogWindow.setBackgroundDrawable(ColorDrawable(0))
                val cancelHolder = owner.listHolder
                if (cancelHolder != null) {
                    val cancelView = cancelHolder.cancelButton as TextView?
                    cancelView?.setOnClickListener(DialogDismissListener(dialog, 11))
                }
                val confirmHolder = owner.listHolder
                if (confirmHolder != null) {
                    val confirmView = confirmHolder.doneButton as TextView?
                    confirmView?.setOnClickListener(SongActionListener(this.song, owner, dialog))
                }
                dialog.show()
                // The playlist picker from mode 0 is closed once the confirmation is on screen. If
                // no picker exists, nothing happens.
                owner.loadingDialog?.dismiss()
                return
            }
        }
    }

}
