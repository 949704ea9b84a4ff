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
import videodb.VideoDatabase
import java.util.Objects

/**
 * Runs one song-menu action chosen by check. Value 4 is never offered from the menu; it is reached
 * from the playlist picker's create row and falls to else.
 */
class SongWiseMenuClickListener(
    val activity: SongWiseListActivity,
    val song: Song,
    val check: Int // 0 = Add to PlayList, 1 = Delete, 2 = Share, 3 = Details, else = Create PlayList
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (check) {
            0 -> {
                activity.optionsDialog?.dismiss()
                // deleteDialog holds the playlist picker here, and the create-playlist branch
                // dismisses it.
                activity.deleteDialog = Dialog(activity, R.style.Custom_dialog)
                activity.adapterHelper = PlaylistPickerBinding.inflate(activity.layoutInflater)
                activity.deleteDialog?.setContentView(activity.adapterHelper!!.getRoot())
                if (activity.deleteDialog?.window != null)
                    DialogUtils.setWindowBackground(0, activity.deleteDialog!!.window!!)
                activity.deleteDialog?.window?.setGravity(Gravity.CENTER)
                activity.deleteDialog?.window
                    ?.setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // Outside touches can't close the picker, so it closes only through its own
                // controls or the create flow.
                activity.deleteDialog?.setCanceledOnTouchOutside(false)
                val arrayList = MediaUtils.loadPlaylists(activity)
                arrayList.size
                // The song travels with the adapter through AddSongToPlaylistListener, so picking a
                // playlist doesn't need selectedSong.
                val mediaListAdapter = MediaListAdapter(activity,
                    arrayList, AddSongToPlaylistListener(song, activity, 0))
                // The picker is shown only inside this check; if adapterHelper were null, the
                // options dialog would already be gone and nothing would appear.
                if (activity.adapterHelper != null) {
                    val list: RecyclerView? = activity.adapterHelper!!.recyclerView as RecyclerView?
                    list?.setLayoutManager(
                        LinearLayoutManager(
                            activity,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                    )
                    list?.setAdapter(mediaListAdapter)
                    val createPlayList: LinearLayout? = activity.adapterHelper!!.createPlaylistLayout as LinearLayout?

                    createPlayList?.setOnClickListener(
                        SongWiseMenuClickListener(
                            activity,
                            song,
                            4
                        )
                    )
                    activity.deleteDialog?.show()
                }
            }

            1 -> {
                activity.optionsDialog?.dismiss()
                // The song is kept on the activity before the delete request starts, because the
                // request carries only the URI.
                activity.selectedSong = song
                // From Android 11 (API 30) the system MediaStore delete confirmation replaces the
                // app's own dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val itemArrayList: ArrayList<Uri> = ArrayList()
                    // A null uri leaves the list empty, and the request is still launched.
                    if (song.uri != null) {
                        val maintain = song.uri!!
                        itemArrayList.add(Uri.parse(maintain))
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val editPendingIntent = MediaStore.createDeleteRequest(
                            activity.contentResolver,
                            itemArrayList
                        )
                        try {
                            // The result comes back under request code 1002; a SendIntentException
                            // is only logged.
                            activity.startIntentSenderForResult(
                                editPendingIntent.intentSender,
                                1002,
                                null,
                                0,
                                0,
                                0,
                                null
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        }
                    }
                } else {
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
                MediaUtils.shareFile(activity, song.path)
            }

            3 -> {
                activity.optionsDialog?.dismiss()
                Objects.toString(song)
                activity.songItemBinding =
                    InfoMusicItemBinding.inflate(activity.layoutInflater)
                val builder = AlertDialog.Builder(activity)
                builder.setView(activity.songItemBinding?.root)
                activity.songItemBinding?.musicTitle?.text = song.title
                activity.songItemBinding?.locationValue?.text = song.path
                // Text after the last dot of the path, e.g. "/m/a.b.flac" gives "flac". A path
                // with no dot shows whole.
                if (activity.songItemBinding?.formatValue != null) activity.songItemBinding!!.formatValue.text =
                    song.path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray().get(
                            song.path.split(
                                "\\.".toRegex()
                            ).dropLastWhile { it.isEmpty() }.toTypedArray().size - 1
                        )
                // Milliseconds truncated to whole seconds, e.g. 61999 gives 61.
                val totalDuration: String = AppContainer.formatSeconds(
                    activity,
                    ((song.duration / 1000).toLong())
                )

                activity.songItemBinding?.durationValue?.text = totalDuration
                activity.songItemBinding?.dateAddedValue?.text =
                    ShareHelper.formatTimestamp(song.dateModified)
                activity.songItemBinding?.fileSizeValue?.text =
                    ShareHelper.formatFileSize(song.size).toString()
                activity.songItemBinding?.albumValue?.text = song.album
                activity.songItemBinding?.artistValue?.text = song.artist
                val alertDialog = builder.create()
                DialogUtils.setWindowBackground(
                    0, DialogUtils.getWindow(alertDialog, false)
                )
                activity.songItemBinding?.imageClose?.setOnClickListener(
                    DialogDismissListener(
                        alertDialog,
                        6
                    )
                )
                alertDialog.show()
            }

            else -> {
                val dbHelper = VideoDatabase(activity)
                activity.listHelper = DialogBinding.inflate(activity.layoutInflater)
                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialogBuilder.setView(activity.listHelper?.root as LinearLayout?)
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                // The name dialog can't be cancelled by an outside touch; only the cancel or OK
                // button closes it.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                (activity.listHelper?.cancelButton as TextView?)?.setOnClickListener(
                    DialogDismissListener(
                        alertDialog,
                        7
                    )
                )
                (activity.listHelper?.doneButton as TextView?)
                    ?.setOnClickListener(
                        SongDialogClickListener(
                            activity,
                            song,
                            alertDialog
                        )
                    )
                alertDialog.show()
                // The picker is closed only after the create dialog is up, so one of the two is
                // always on screen. If no picker exists, the safe call does nothing.
                activity.deleteDialog?.dismiss()
            }
        }
    }

}
