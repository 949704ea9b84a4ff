/*
 * Process-wide singleton holding the permission set for the running API level and the library item
 * the user opened last. @JvmField and @JvmStatic expose these to Java callers as plain static
 * fields and methods. Both checks test every permission in the array against the given context.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The media permissions the app asks for, and the artist/album/folder/playlist the user opened last. */
object PermissionUtils {

    /**
     * From API 33, broad storage access is replaced by separate read permissions for each media
     * type, and notifications need their own grant.
     */
    @JvmField
    var permissions: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
        arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Set when the user is sent to the settings screen, so the permissions are checked again on return. */
    @JvmField
    var needsRecheck = false

    @JvmField
    var artistId: Long? = null

    @JvmField
    var artistName: String? = null

    @JvmField
    var albumId: Long? = null

    @JvmField
    var albumName: String? = null

    @JvmField
    var folderName: String? = null

    /** The opened folder's path; its songs are listed by SongWiseListActivity. */
    @JvmField
    var folderPath: String? = null

    @JvmField
    var selectedPlaylistId: Long = 0

    @JvmField
    var playlistKey: String? = null

    @JvmStatic
    fun hasPermissions(context: Context): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /**
     * True when at least one permission is granted, so partial access can be told apart from full
     * access.
     */
    @JvmStatic
    fun isAnyGranted(context: Context): Boolean =
        permissions.any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
