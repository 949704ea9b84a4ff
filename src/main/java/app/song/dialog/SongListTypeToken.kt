/*
 * Captures the generic type List<Song> so Gson can convert song lists.
 */
package app.song.dialog

import app.song.model.Song
import com.google.gson.reflect.TypeToken

class SongListTypeToken : TypeToken<List<Song>>()
