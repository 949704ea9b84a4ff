package app.song.dialog

import app.model.Song
import app.reflect2.a_2

/**
 * Subclassing fixes List<Song> in the supertype, where runtime reflection can read it despite
 * erasure.
 */
class SongListTypeToken : a_2<List<Song>>()
