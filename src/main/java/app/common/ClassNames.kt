package app.common

import app.playlist.VideoListTypeToken

/**
 * Canonical class names kept as string constants.
 */
object ClassNames {
    @JvmField
    val CANONICAL_NAME = VideoListTypeToken::class.java.canonicalName as String

    @JvmField
    val CANONICAL_NAME_COPY = VideoListTypeToken::class.java.canonicalName as String
}
