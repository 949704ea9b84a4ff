/*
 * Captures the List<MediaFile> type for Gson, which cannot read generic types otherwise.
 */
package app.playlist

import app.share.MediaFile
import com.google.gson.reflect.TypeToken

class VideoListTypeToken : TypeToken<List<MediaFile>>()
