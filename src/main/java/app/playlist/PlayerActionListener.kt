/*
 * Handles clicks on the video player's item menu, choosing its behaviour by the action code passed
 * in. Code 0 asks for confirmation before removing the item from recents. Code 1 deletes the item,
 * through the system's MediaStore delete request on Android 11 and later or through the app's own
 * confirm dialog below that. Any other code shares the file. Every branch first dismisses the
 * activity's current dialog, and each confirm button passes the dialog and item on to
 * VideoMenuClickListener.
 */
package app.playlist

import android.content.IntentSender
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.language.DialogUtils
import app.share.MediaFile
import app.share.ShareHelper
import app.song.dialog.DialogDismissListener
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.PLVideoActivity

/**
 * Action codes: 0 means remove from recents, 1 means delete, and any other value means share.
 */
class PlayerActionListener(private val activity: PLVideoActivity, private val videoItem: MediaFile, private val action: Int): View.OnClickListener {

    /* On click */
    override fun onClick(p0: View?) {

        when(action) {

            0 -> {
                // The open menu dialog is closed first, so only the confirmation dialog is on
                // screen; the safe call makes this a no-op when none is open.
                activity.dialog?.dismiss()

                // The parent is null because AlertDialog attaches the view itself through setView.
                val dialogView = activity.layoutInflater.inflate(R.layout.dialog_remove_recent, null)

                //AlertDialog.Builder
                val builder = AlertDialog.Builder(activity)
                builder.setView(dialogView)
                val dialog = builder.create()

                // The window background is made transparent so the layout's own background shape
                // is the only one drawn.
                DialogUtils.getWindow(dialog, false).setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT))

                val noBtn: TextView = dialogView.findViewById(R.id.tv_no)

                noBtn.setOnClickListener(DialogDismissListener(dialog, 16))
                val removeBtn: TextView = dialogView.findViewById(R.id.tv_remove)

                // VideoMenuClickListener receives the dialog and the item; it gets code 1 here and
                // code 0 in the delete dialog below.
                removeBtn.setOnClickListener(VideoMenuClickListener(dialog, activity, videoItem, 1))

                dialog.show()
            }

            1 -> {

                activity.dialog?.dismiss()

                // On API 30 and later, createDeleteRequest returns a PendingIntent that opens a
                // system confirmation. The outcome returns to the activity as a result with
                // request code 1001.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val trashRequest: MutableList<Uri> = ArrayList()

                    trashRequest.add(Uri.parse(videoItem.uri))

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val pendingIntent = MediaStore.createDeleteRequest(activity.contentResolver, trashRequest)
                        try {
                            // The arguments are no fill-in intent, zero flag masks and zero extra
                            // flags, and no options bundle.
                            activity.startIntentSenderForResult(
                                pendingIntent.intentSender,
                                1001,
                                null,
                                0, 0, 0, null)
                        } catch (e: IntentSender.SendIntentException) {
                            // If the system dialog cannot be launched, the failure is only logged
                            // and the file is left in place.
                            e.printStackTrace()
                        }
                    }

                } else {

                    // Below API 30 the app shows its own delete confirmation, and deletion happens
                    // only after the user taps done.
                    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_delete, null)

                    //AlertDialog.Builder
                    val builder = AlertDialog.Builder(activity)
                    builder.setView(dialogView)
                    val dialog = builder.create()

                    DialogUtils.getWindow(dialog, false).setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT))

                    val cancelBtn: TextView = dialogView.findViewById(R.id.tv_cancel)

                    cancelBtn.setOnClickListener(DialogDismissListener(dialog, 15))
                    val doneBtn: TextView = dialogView.findViewById(R.id.tv_done)

                    doneBtn.setOnClickListener(VideoMenuClickListener(dialog, activity, videoItem, 0))

                    dialog.show()
                }

            }

            else -> {
                activity.dialog?.dismiss()

                // Sharing uses the item's file path, not the content URI that the delete request
                // uses.
                ShareHelper.shareVideo(activity, videoItem.path)
            }
        }
    }
}
