/*
 * Opens the per-video screens for VideoListFragment, and all state it makes is stored on that
 * fragment. One path turns the fragment's whole video list into JSON and passes it to
 * SelectVideoActivity through SharedPreferences, with the tapped position as an intent extra. The
 * other path hides the keyboard, builds the options dialog, gives each row a listener that shares
 * the same dialog, and only then shows it. Each listener dismisses that shared dialog before it
 * acts.
 */
package app.folder

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.SelectVideoActivity

import java.util.ArrayList

import app.binding.VideoDialogBinding
import app.language.DialogUtils
import app.share.MediaFile
import app.song.dialog.SongListClickListener
import com.google.gson.Gson

class VideoItemMenuHelper(@JvmField val fragment: VideoListFragment) {

    fun openInSelectVideo(videoItems: ArrayList<MediaFile>, position: Int) {

        val gson = Gson()
        // Gson turns fragment.videoItems into a JSON array string, which is then too large for
        // nothing but is stored in preferences rather than put in the intent.
        val json = gson.toJson(fragment.videoItems)
        val intent = Intent(fragment.requireActivity(), SelectVideoActivity::class.java)
        // The no-animation flag and overridePendingTransition(0, 0) both remove the transition
        // animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        fragment.requireActivity().overridePendingTransition(0, 0)
        intent.putExtra("post", position)
        // A reader of this list needs the same file name "yourPrefsKey" and key "MyObject".
        val sharedPreferences = fragment.requireActivity().getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("MyObject", json)
        // commit writes at once and blocks, so the JSON is stored before startActivity runs.
        editor.commit()
        fragment.requireActivity().startActivity(intent)
    }

    // Function to show video menu dialog
    fun showVideoMenuDialog(videoItem: MediaFile, videoItems: ArrayList<MediaFile>, position: Int) {
            val searchField = fragment.searchView
            // Focus is cleared and the keyboard hidden before the dialog opens, so the keyboard
            // does not stay over it; a null searchView makes both steps do nothing.
            searchField?.clearFocus()

            val inputMethodManager =
                fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val searchView = fragment.searchView
            inputMethodManager.hideSoftInputFromWindow(searchView?.windowToken, 0)
            // Each call makes a new dialog and overwrites fragment.dialog, which every row
            // listener below gets.
            fragment.dialog = Dialog(fragment.requireActivity(), R.style.Custom_dialog)
            fragment.optionsBinding = VideoDialogBinding.inflateVideoOptions(fragment.layoutInflater)
            // The !! is safe because optionsBinding was assigned on the line above.
            fragment.dialog?.setContentView(fragment.optionsBinding!!.root)
            fragment.dialog?.window?.let { DialogUtils.setWindowBackground(Color.TRANSPARENT, it) }
            fragment.dialog?.window?.setGravity(Gravity.CENTER)
            fragment.dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            fragment.dialog?.setCanceledOnTouchOutside(false)
            fragment.optionsBinding?.apply {
                // The last option is only offered for files on internal storage
                if (videoItem.path.contains("/storage/emulated/0/")) {
                    (actionRow as LinearLayout).visibility = View.VISIBLE
                } else {
                    (actionRow as LinearLayout).visibility = View.GONE
                }
                (selectRow as LinearLayout).setOnClickListener(SongListClickListener(fragment.dialog!!, fragment, videoItems, position, 3))
                (playlistRow as LinearLayout).setOnClickListener(VideoItemActionListener(fragment.dialog!!, fragment, videoItem, 0))
                (deleteRow as LinearLayout).setOnClickListener(VideoItemActionListener(fragment.dialog!!, fragment, videoItem, 1))
                (contentView as LinearLayout).setOnClickListener(VideoItemActionListener(fragment.dialog!!, fragment, videoItem, 2))
                (actionRow as LinearLayout).setOnClickListener(VideoItemActionListener(fragment.dialog!!, fragment, videoItem, 3))
            }
            // Shown only after every row has its listener, so no tap can reach a row that is not
            // wired.
            fragment.dialog?.show()

    }


}
