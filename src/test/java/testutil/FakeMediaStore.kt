package testutil

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.core.content.FileProvider
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Robolectric

/**
 * Stands in for the device's media store in tests: one SQLite table per collection (video, audio,
 * images, audio playlists and their members); albums and artists are views over the audio table.
 */
class FakeMediaStore : ContentProvider() {
    lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // create(null) gives an in-memory database, so every new store starts empty.
        db = SQLiteDatabase.create(null)
        // Numeric columns default to 0, so rows given only a few values still hold numbers there.
        val common = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, title TEXT, _data TEXT, " +
            "_size INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, date_added INTEGER DEFAULT 0, " +
            "date_modified INTEGER DEFAULT 0, mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, datetaken INTEGER"
        db.execSQL("CREATE TABLE video ($common, bucket_display_name TEXT, bucket_id TEXT, resolution TEXT, width INTEGER, height INTEGER)")
        db.execSQL("CREATE TABLE audio ($common, artist TEXT, album TEXT, album_id INTEGER, artist_id INTEGER, is_music INTEGER DEFAULT 1, track INTEGER DEFAULT 0, year INTEGER)")
        db.execSQL("CREATE TABLE images ($common)")
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)")
        db.execSQL("CREATE TABLE members (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER, playlist_id INTEGER, play_order INTEGER)")
        return true
    }

    /** The table or view a uri names, and the row id it ends with, if any. */
    private fun target(uri: Uri): Pair<String, Long?> {
        val s = uri.pathSegments.drop(1)
        val id = s.lastOrNull()?.toLongOrNull()
        return when {
            s.getOrNull(0) == "video" -> "video" to id
            s.getOrNull(0) == "images" -> "images" to id
            // Gives one row per album_id; numsongs counts its songs and album_art is always NULL.
            s.getOrNull(1) == "albums" -> "(SELECT album_id AS _id, album, artist, COUNT(*) AS numsongs, NULL AS album_art FROM audio GROUP BY album_id)" to id
            s.getOrNull(1) == "artists" -> "(SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id)" to id
            // For .../audio/playlists/7/members/3, s is [audio, playlists, 7, members, 3]. The
            // query sees only playlist 7's members, joined to their songs, and 3 is a member row
            // _id.
            s.getOrNull(1) == "playlists" && s.getOrNull(3) == "members" ->
                "(SELECT m._id AS _id, m.audio_id, m.playlist_id, m.play_order, a.title, a.artist, a.album, a.album_id, a.is_music, a._data, a.duration, a._size, a.date_modified, a.date_added FROM members m JOIN audio a ON a._id = m.audio_id WHERE m.playlist_id = ${s[2].toLong()})" to s.getOrNull(4)?.toLongOrNull()
            s.getOrNull(1) == "playlists" -> "playlists" to id
            else -> "audio" to id
        }
    }

    /**
     * Parentheses keep an OR in the selection from spilling over: a = 1 OR b = 2 with id 5 gives
     * (a = 1 OR b = 2) AND _id = 5.
     */
    private fun where(selection: String?, id: Long?): String? =
        if (id == null) selection else listOfNotNull(selection?.let { "($it)" }, "_id = $id").joinToString(" AND ")

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val (table, id) = target(uri)
        // Projection names go into the SQL as written; no projection means every column.
        val columns = projection?.joinToString() ?: "*"
        val sql = "SELECT $columns FROM $table" + (where(selection, id)?.let { " WHERE $it" } ?: "") + (sortOrder?.let { " ORDER BY $it" } ?: "")
        return db.rawQuery(sql, args?.map { it }?.toTypedArray())
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        // For a members uri the row goes into the members table, with playlist_id set from the uri
        // segment after playlists.
        if (table.startsWith("(")) {
            values!!.put("playlist_id", uri.pathSegments[3].toLong())
            return ContentUris.withAppendedId(uri, db.insert("members", null, values))
        }
        // The new row id is appended to the request uri, for example .../video/media/4.
        return ContentUris.withAppendedId(uri, db.insert(table, null, values))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (table, id) = target(uri)
        if (table.startsWith("(")) {
            // Deletes only members of the uri's playlist, on top of the caller's selection and the
            // member id.
            return db.delete("members", where(listOfNotNull(selection, "playlist_id = ${uri.pathSegments[3]}").joinToString(" AND "), id), args)
        }
        // the files collection holds the videos too
        val videos = if (uri.pathSegments.getOrNull(1) == "file") db.delete("video", where(selection, id), args) else 0
        return videos + db.delete(table, where(selection, id), args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val (table, id) = target(uri)
        return db.update(table, values, where(selection, id), args)
    }

    override fun getType(uri: Uri): String? = null

    /** The last write or delete request an app made: the method and the uris it asked for. */
    var lastRequest: Pair<String, List<Uri>>? = null

    /** MediaStore.createWriteRequest / createDeleteRequest: answers with the consent screen's PendingIntent. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Takes the first ClipData among the extras, whatever its key; it fails when extras is
        // null or holds no ClipData.
        val clip = extras!!.keySet().map { extras.get(it) }.filterIsInstance<ClipData>().first()
        lastRequest = method to (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        val pi = PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", pi) }
    }

    /** An entry's bytes live in a real file: its _data, else <external storage>/<relative_path><_display_name>. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // an album's art: <external storage>/albumart/<album id>
        if (uri.pathSegments.getOrNull(2) == "albumart") return ParcelFileDescriptor.open(
            File(Environment.getExternalStorageDirectory(), "albumart/" + uri.lastPathSegment), ParcelFileDescriptor.MODE_READ_ONLY)
        val (table, id) = target(uri)
        // A uri without an id yields WHERE _id = null, which matches no row, so it ends in
        // FileNotFoundException.
        val file = db.rawQuery("SELECT _data, relative_path, _display_name FROM $table WHERE _id = $id", null).use { c ->
            if (!c.moveToFirst()) throw FileNotFoundException(uri.toString())
            // With no _data, relative_path and _display_name are joined with no separator, so
            // relative_path needs its trailing slash: Movies/ and d.mp4 give Movies/d.mp4.
            c.getString(0)?.let(::File) ?: File(Environment.getExternalStorageDirectory(), c.getString(1) + c.getString(2))
        }
        file.parentFile?.mkdirs()
        // Records the resolved path in _data, so later queries and opens see the same file.
        db.update(table, ContentValues().apply { put("_data", file.path) }, "_id = $id", null)
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    companion object {
        /** Registers a new store under the media authority and returns it. */
        fun install(): FakeMediaStore {
            // FileProvider keeps its roots for the whole process, but each test has its own storage folder
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            return Robolectric.buildContentProvider(FakeMediaStore::class.java).create(ProviderInfo().apply { authority = "media" }).get()
        }

        /**
         * Inserts straight into the table, not through the resolver. For .../Movies2/c.mp4 the
         * title is c and bucket_display_name is Movies2. date_modified equals date_added, the
         * resolution is always 1280x720, and the new row id is returned.
         */
        fun addVideo(store: FakeMediaStore, path: String, size: Long, duration: Long, dateAdded: Long): Long {
            val file = java.io.File(path)
            return store.db.insert("video", null, ContentValues().apply {
                put("_display_name", file.name); put("title", file.nameWithoutExtension); put("_data", path)
                put("_size", size); put("duration", duration); put("date_added", dateAdded); put("date_modified", dateAdded)
                put("bucket_display_name", file.parentFile?.name); put("mime_type", "video/mp4")
                put("resolution", "1280x720"); put("width", 1280); put("height", 720)
            })
        }

        /**
         * Each song gets a fixed _size of 1000 and a date_added equal to dateModified; is_music
         * comes from the column default.
         */
        fun addSong(store: FakeMediaStore, path: String, title: String, artist: String, album: String, albumId: Long, artistId: Long, duration: Long, dateModified: Long): Long =
            store.db.insert("audio", null, ContentValues().apply {
                put("_display_name", java.io.File(path).name); put("title", title); put("_data", path)
                put("artist", artist); put("album", album); put("album_id", albumId); put("artist_id", artistId)
                put("duration", duration); put("_size", 1000L); put("date_added", dateModified); put("date_modified", dateModified)
                put("mime_type", "audio/mpeg")
            })
    }
}
