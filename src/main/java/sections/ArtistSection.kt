/*
 * Renders one letter group of artists for the sectioned list. The adapter asks it for a header
 * holder that shows the letter, and for item holders that display each artist's name and song
 * count and send clicks, together with the artist, through a ClickDispatcher.
 */
package sections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import artistadapters.ArtistHolder
import com.vallelia.allformat.R
import songmodels.ArtistItem
import sectionlist.Section

/** The artists whose names start with one letter, under that letter; a row opens its songs. */
class ArtistSection(val letter: String, val items: MutableList<ArtistItem>, val owner: SectionOwner) : Section() {

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterText: TextView = view.findViewById(R.id.tv_section_letter)
    }

    override val contentCount: Int
        get() = items.size

    /**
     * Inflated without attaching; the RecyclerView adds the row itself.
     */
    override fun createHeaderHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_artist_header, parent, false))

    override fun createItemHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ArtistHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_artist, parent, false), owner)

    override fun bindHeader(holder: RecyclerView.ViewHolder) {
        (holder as HeaderHolder).letterText.text = letter
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, index: Int) {
        val artist = items[index]
        val row = holder as ArtistHolder
        row.nameText.text = artist.name
        // trackCount is a String, so "12" becomes "12 Songs".
        row.countText.text = artist.trackCount + " Songs"
        // Set again on every bind, so a recycled row reports the artist it now shows.
        row.itemView.setOnClickListener(ClickDispatcher(row, artist, 9))
    }
}
