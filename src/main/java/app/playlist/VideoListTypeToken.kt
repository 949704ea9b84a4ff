package app.playlist

import app.share.MediaFile
import app.reflect2.a_2

/**
 * A concrete subclass keeps List<MediaFile> in its generic superclass signature at runtime.
 */
class VideoListTypeToken : a_2<List<MediaFile>>()
