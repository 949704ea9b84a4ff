/*
 * Artist list row holder; its name and count text views are found once when the holder is built,
 * so rebinding a recycled row only sets text.
 */
package artistadapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.allformat.R

/** An artist row (item_artist); listener is the artists tab the row's click opens from. */
class ArtistHolder(view: View, val listener: Any) : RecyclerView.ViewHolder(view) {
    val nameText: TextView = view.findViewById(R.id.txtfname)
    val countText: TextView = view.findViewById(R.id.tvcnt)
}
