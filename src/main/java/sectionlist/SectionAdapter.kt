/*
 * Flattens an ordered map of sections into one RecyclerView list in which each visible section
 * takes a header row and then one row per item. Every adapter call walks the visible sections in
 * map order and sums their row counts to find the section that owns a position. View types come
 * from per-tag bases: the base means a header and base plus 2 means an item, and
 * onCreateViewHolder maps a type back to its tag by range.
 */
package sectionlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One block of a sectioned list: a header row followed by its item rows. */
abstract class Section {
    abstract val contentCount: Int
    abstract fun createHeaderHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createItemHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindHeader(holder: RecyclerView.ViewHolder)
    abstract fun bindItem(holder: RecyclerView.ViewHolder, index: Int)
}

/** Per-section state kept by the adapter; a hidden section takes no rows. */
class SectionState {
    var visible = true
}

/** Sections by tag in display order; put(index, tag, section) inserts at that position. */
class SectionMap : LinkedHashMap<String, Section>() {
    fun put(index: Int, tag: String, section: Section) {
        // The index must lie within 0..size; otherwise ArrayList.add throws before clear, leaving
        // the map unchanged. A tag that is already present keeps its earlier position and takes
        // the later entry's section.
        val entries = ArrayList(this.entries.map { it.key to it.value })
        entries.add(index, tag to section)
        clear()
        entries.forEach { super.put(it.first, it.second) }
    }
}

/**
 * A list of sections; each registered section owns six view types from viewTypes[tag], the first
 * for its header and the third for its items.
 */
class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val sections = SectionMap()
    val viewTypes = HashMap<String, Int>()
    var viewTypeCount = 0
    val states = HashMap<Section, SectionState>()

    /**
     * A section with no state counts as visible; only visible == false hides it.
     */
    private fun visibleSections() = sections.entries.filter { states[it.value]?.visible != false }

    override fun getItemCount(): Int = visibleSections().sumOf { it.value.contentCount + 1 }

    override fun getItemViewType(position: Int): Int {
        var start = 0
        for ((tag, section) in visibleSections()) {
            val end = start + section.contentCount + 1
            // Example: with base 10 and a first section of 2 items, position 0 gets type 10,
            // positions 1 and 2 get 12, and the next section starts at 3.
            if (position < end) return viewTypes.getValue(tag) + if (position == start) 0 else 2
            start = end
        }
        throw IndexOutOfBoundsException("Invalid position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        for ((tag, base) in viewTypes) {
            if (viewType >= base && viewType < base + 6) {
                val section = sections.getValue(tag)
                return if (viewType == base) section.createHeaderHolder(parent) else section.createItemHolder(parent)
            }
        }
        throw IllegalArgumentException("Invalid viewType $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var start = 0
        for ((_, section) in visibleSections()) {
            val end = start + section.contentCount + 1
            if (position < end) {
                if (position == start) section.bindHeader(holder) else section.bindItem(holder, position - start - 1)
                return
            }
            start = end
        }
    }
}
