/*
 * Handles a button press on the storage-access dialog that StatusFragment shows. Mode 0 starts or
 * checks access in a way that depends on the platform version, and any other mode declines. On
 * Android 11 and later, access is a document-tree grant stored in StatusFragment.statusTreeUri and
 * shared preferences. On older versions it is the WRITE_EXTERNAL_STORAGE runtime permission. On
 * success the listener calls the fragment's refreshContent(), which switches between the tab view
 * and the permission prompt.
 */
package app.download

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.vallelia.allformat.R
import app.util.Checks

/**
 * mode chooses the behaviour once, when the listener is built: 0 asks for or confirms access, and
 * every other value only dismisses the dialog and shows the no-permission toast. The which
 * argument of onClick is ignored.
 */
class StatusAccessClickListener(val fragment: StatusFragment, val mode: Int) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                dialog!!.dismiss()
                // SDK_INT greater than Q means API 30 or higher. There, folder access comes from
                // the Storage Access Framework rather than from a runtime permission.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val sharedPreferences = fragment.requireActivity().getSharedPreferences(
                        fragment.requireActivity().packageName, Context.MODE_PRIVATE
                    )


                    // If the fragment already holds a matching tree grant, the stored "path"
                    // string is parsed back into the shared URI and the content is refreshed
                    // without showing a picker.
                    if (fragment.hasStatusAccess()) {

                        val sref = sharedPreferences.getString("path", "")
                        StatusFragment.statusTreeUri = Uri.parse(sref)
                        fragment.refreshContent()
                    } else {
                        // The document id in statusPath points the system folder picker at the
                        // expected directory through EXTRA_INITIAL_URI. The user's choice comes
                        // back to the result callback that StatusFragment registered in
                        // onCreateView.
                        val fp = fragment.statusPath
                        StatusFragment.statusTreeUri = DocumentsContract.buildDocumentUri(
                            "com.android.externalstorage.documents",
                            fp
                        )
                        fragment.permissionLauncher!!.launch(
                            Intent(
                                Intent.ACTION_OPEN_DOCUMENT_TREE
                            ).putExtra(
                                DocumentsContract.EXTRA_INITIAL_URI,
                                (DocumentsContract.buildDocumentUri(
                                    "com.android.externalstorage.documents",
                                    fp
                                ))
                            )
                        )
                    }
                } else {

                    // Below API 30 a granted storage permission is enough to show the tabs.
                    // Otherwise the request is sent with the fragment's requestCode (45), so the
                    // answer goes to the activity's permission-result handling.
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
                    )
                        fragment.refreshContent()
                    else
                        ActivityCompat.requestPermissions(
                            fragment.requireActivity(),
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            fragment.requestCode
                        )
                }
            }
            else -> {
                // Declining only dismisses the dialog and shows a toast. No state is changed, so
                // the fragment keeps showing its permission prompt.
                dialog!!.dismiss()
                Checks.showToast(
                    fragment.requireActivity(),
                    fragment.getString(R.string.toast_no_permissions)
                )
            }
        }
    }
}
