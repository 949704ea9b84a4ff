/*
 * Shows one row of the language list: bind sets a flag and a display label from the row's language
 * name, and checks the radio button only when the row's position equals the adapter's
 * selectedPosition. A tap on the row or on its radio button runs onClick. onClick stores this row
 * as the adapter's selection, rebinds every row so that only one radio stays checked, and passes
 * the click on to itemAdapter's itemClickListener.
 */
package app.language

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.text.StringUtils
import com.vallelia.allformat.R

/**
 * adapter supplies the context, selectedPosition and languages that bind and onClick read;
 * itemAdapter only supplies itemClickListener.
 */
class LanguageViewHolder(val adapter: LanguageAdapter, view: View, val itemAdapter: LanguageAdapter) :
    RecyclerView.ViewHolder(view),
    View.OnClickListener {
    val flagView: ImageView = view.findViewById<View>(R.id.Country_flag) as ImageView
    val selectIcon = view.findViewById<View>(R.id.ivselect) as ImageView
    val nameText = view.findViewById<View>(R.id.text) as TextView
    private val selectionLayout = view.findViewById<View>(R.id.sel_ll) as LinearLayout
    val radioButton = view.findViewById<View>(R.id.radio) as RadioButton

    init {
        // Both the row and its radio button report to this holder, so a tap on either one changes
        // the selection in the same way.
        view.setOnClickListener(this)
        radioButton.setOnClickListener(this)
    }

    fun bind(position: Int, name: String) {
        // The checked state is set on every bind because views are recycled: a view that was
        // checked for an earlier row must be cleared here.
        radioButton.setChecked(position == adapter.selectedPosition)

        // Branches are tried from top to bottom and the first match wins. There is no else branch,
        // so a name that matches none of them leaves flagView and nameText as the view's previous
        // binding set them.
        when {
            StringUtils.matches(name, "English") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_english))
                // Unlike the other branches, the English label gets no region in parentheses.
                nameText.text = "English"
            }
            StringUtils.matches(name, "中文") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_mandarin))
                nameText.text = "中文 (China)"
            }
            StringUtils.matches(name, "हिन्दी") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_hindi))
                nameText.text = "हिन्दी (India)"
            }
            StringUtils.matches(name, "español") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_spanish))
                nameText.text = "español (Spain)"
            }
            StringUtils.matches(name, "português") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_portuguese))
                nameText.text = "português (Brazil)"
            }
            StringUtils.matches(name, "Deutsch") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_german))
                nameText.text = "Deutsch (Germany)"
            }
            StringUtils.matches(name, "français") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_french))
                nameText.text = "français (France)"
            }
            StringUtils.matches(name, "العربية") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_arabic))
                nameText.text = "العربية (United Arab Emirates)"
            }
            StringUtils.matches(name, "বাংলা") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_bengali))
                nameText.text = "বাংলা (Bangladesh)"
            }
            StringUtils.matches(name, "русский") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_russian))
                nameText.text = "русский (Russia)"
            }
            StringUtils.matches(name, "日本語") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_japanese))
                nameText.text = "日本語 (Japan)"
            }
            StringUtils.matches(name, "اردو") -> {
                flagView.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.ic_urdu))
                nameText.text = "اردو (Pakistan)"
            }
        }
    }

    override fun onClick(view: View) {
        adapter.selectedPosition = adapterPosition
        // Rebinding the whole range lets bind uncheck the row that was selected before and check
        // the tapped one; rebinding only the tapped row would leave both checked.
        adapter.notifyItemRangeChanged(0, adapter.languages.size)
        // The AdapterView argument is null because no AdapterView is involved. In LanguageActivity
        // the listener is the activity itself, which turns the position into its selection.
        itemAdapter.itemClickListener?.onItemClick(null, itemView, getAdapterPosition(), getItemId())
    }
}
