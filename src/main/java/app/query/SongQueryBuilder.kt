/*
 * Plain string concatenation; no space, quote or escape is added.
 */
package app.query

/** Builds a MediaStore selection ending in an id, e.g. "... album_id=" and 7 give "... album_id=7". */
object SongQueryBuilder {
    @JvmStatic
    fun appendId(prefix: String, id: Long): String = prefix + id
}
