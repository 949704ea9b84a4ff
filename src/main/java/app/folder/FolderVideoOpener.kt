/*
 * Opens VideoActivity for a chosen folder after clearing the search focus and hiding the keyboard.
 */
package app.folder

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import app.share.ShareHelper
import app.share.VideoFolder
import com.vallelia.allformat.mainview.video.VideoActivity

/**
 * Opens [VideoActivity] for a folder picked from the folder list.
 */
class FolderVideoOpener(val fragment: FolderFragment) {

    fun openVideo(folder: VideoFolder) {
        fragment.searchView?.clearFocus()
        val context = fragment.requireActivity()

        val inputManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputManager.hideSoftInputFromWindow(fragment.searchView?.windowToken, 0)

        // The folder goes through the shared ShareHelper.pendingFolder field, because the Intent
        // carries no extras.
        ShareHelper.pendingFolder = folder

        fragment.startActivity(
            Intent(fragment.requireActivity(), VideoActivity::class.java)
        )
    }
}
