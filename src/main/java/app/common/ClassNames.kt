package app.common

import app.videos.LoadAllVideosCallback

/**
 * Canonical class names kept as string constants.
 */
object ClassNames {
    @JvmField
    val CANONICAL_NAME = LoadAllVideosCallback::class.java.canonicalName as String

    @JvmField
    val CANONICAL_NAME_COPY = LoadAllVideosCallback::class.java.canonicalName as String
}
