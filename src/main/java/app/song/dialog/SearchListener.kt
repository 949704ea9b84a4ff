/*
 * Search box listener shared by several list screens. owner is cast to the screen type that kind
 * selects. On every text change, that screen's adapter gets a new filtered copy of its full list,
 * and the full list itself is never changed.
 */
package app.song.dialog

import allmusic.AlbumsFragment
import allmusic.FolderFragment
import androidx.appcompat.widget.SearchView
import app.folder.VideoListFragment
import com.vallelia.allformat.mainview.video.PLVideoActivity
import com.vallelia.allformat.mainview.video.VideoActivity
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import java.util.Locale

/**
 * Filters a music list by name as the search text changes; an empty text shows the whole list.
 * Kind 1 SongWiseListActivity, 2 AlbumsFragment, 3 PlayListSongActivity, 4 FolderFragment,
 * 5 PLVideoActivity, 6 VideoActivity, 7 app.folder.FolderFragment, 8 VideoListFragment.
 */
class SearchListener(val owner: Any, val kind: Int) : SearchView.OnQueryTextListener {

    /**
     * Returning false leaves submit handling to the SearchView's default; filtering has already
     * happened as the text changed.
     */
    override fun onQueryTextSubmit(query: String): Boolean = false

    override fun onQueryTextChange(newText: String): Boolean {
        val text = newText.lowercase(Locale.getDefault())
        // Case-insensitive substring match in the default locale; a null name counts as empty, so
        // it matches only an empty query.
        fun matches(name: String?) = name.orEmpty().lowercase(Locale.getDefault()).contains(text)
        when (kind) {
            // A null adapter skips the update. An owner that is not the type its kind names throws
            // ClassCastException.
            1 -> with(owner as SongWiseListActivity) { adapter?.setItems(ArrayList(songs.filter { matches(it.title) })) }
            2 -> with(owner as AlbumsFragment) { adapter?.setItems(ArrayList(albums.filter { matches(it.name) })) }
            3 -> with(owner as PlayListSongActivity) { adapter?.setItems(ArrayList(songList.filter { matches(it.title) })) }
            4 -> with(owner as FolderFragment) { adapter?.setItems(ArrayList(folders.filter { matches(it.name) })) }
            5 -> with(owner as PLVideoActivity) { adapter?.setItems(ArrayList(videos.filter { matches(it.name) })) }
            6 -> with(owner as VideoActivity) { videoAdapter?.setItems(ArrayList(videoList.filter { matches(it.name) })) }
            7 -> with(owner as app.folder.FolderFragment) { adapter?.setItems(ArrayList(videoItems.filter { matches(it.name) })) }
            else -> with(owner as VideoListFragment) { adapter?.setItems(ArrayList(videoItems.filter { matches(it.name) })) }
        }
        return false
    }
}
