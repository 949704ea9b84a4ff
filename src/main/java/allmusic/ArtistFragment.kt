/*
 * Shows the device's music artists as a list grouped under first-letter headings. When the view is
 * created, it reads every artist row from MediaStore sorted by artist name and fills a list of
 * ArtistItem objects and a parallel list of names. It then takes the heading letters from those
 * names and gathers each letter's artists into an ArtistSection registered with a SectionAdapter.
 * The adapter is set on the RecyclerView, the progress bar is hidden, and the no-data layout
 * appears only when the query gave no artists. Its options menu has a settings entry that opens
 * SettingActivity through the host activity.
 */
package allmusic

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica

import app.binding.ProgressListBinding
import songmodels.ArtistItem
import sections.ArtistSection
import sections.SectionOwner
import sectionlist.SectionAdapter
import sectionlist.SectionState
import androidx.viewbinding.ViewBindings

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID

/**
 * Implements SectionOwner so that it can pass itself to every ArtistSection it builds.
 */
class ArtistFragment : Fragment(), SectionOwner {
    lateinit var binding: ProgressListBinding
    private var artists = ArrayList<ArtistItem>()
    /**
     * Filled in query order with one name per artist row, so each name lines up with the artist
     * added in the same step; onCreateView appends to it and never replaces it.
     */
    private val artistNames = ArrayList<String>()
    private var sectionKeys: ArrayList<String> = ArrayList()
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items already in the menu, so only the items from main_menu2 remain.
        menu.clear()
        inflater.inflate(R.menu.main_menu2, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.artist_fragment, container, false)
        // Bind the required child views, failing with the id of the first one that is missing
        val loadingBar = ViewBindings.findChildViewById(rootView, R.id.pro) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.pro)
            )
        val listView = ViewBindings.findChildViewById(rootView, R.id.rvArtist) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.rvArtist)
            )
        val footerLayout = ViewBindings.findChildViewById(rootView, R.id.tvnodata) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvnodata)
            )
        binding = ProgressListBinding(rootView as RelativeLayout, loadingBar, listView, footerLayout, 0)
        setHasOptionsMenu(true)
        MyApp.firebaseAnalytics.logEvent("Song_LoadArtist", Bundle())
        YandexMetrica.reportEvent("Song_LoadArtist")
        val artistList = ArrayList<ArtistItem>()
        val artistsUri: Uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI
        val sortOrder: String = MediaStore.Audio.AudioColumns.ARTIST + " ASC"
        // A null cursor or an empty result leaves artistList empty, and the no-data layout is
        // shown further down.
        val cursor: Cursor? = requireActivity().contentResolver.query(
            artistsUri,
            arrayOf("_id", "artist", "number_of_albums", "number_of_tracks"),
            null,
            null,
            sortOrder
        )
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val artist = ArtistItem()
                artist.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                // A null artist name becomes an empty string, and such a name gets no heading
                // letter below, so it never reaches a section.
                artist.name = cursor.getString(cursor.getColumnIndexOrThrow("artist")) ?: ""
                cursor.getInt(cursor.getColumnIndexOrThrow("number_of_albums"))
                cursor.getInt(cursor.getColumnIndexOrThrow("number_of_tracks"))
                // The track count is kept as the column's text, with null turned into an empty
                // string.
                artist.trackCount =
                    cursor.getString(cursor.getColumnIndexOrThrow("number_of_tracks")) ?: ""

                artistList.add(artist)
                artistNames.add(artist.name)
            } while (cursor.moveToNext())
        }
        cursor?.close()
        artists = artistList

        // Первая буква каждого имени, повторы сохраняются
        val sectionsList = ArrayList<String>()


        // Each non-empty name adds its first character, upper-cased under the default locale, so
        // "abba", "ACDC" and "björk" add A, A and B in that order.
        artistNames.forEach { name ->
            if (name.isNotEmpty()) {
                val firstChar = name.first().toString()
                val letter = firstChar.uppercase(Locale.getDefault())
                if ("" != letter) {
                    sectionsList.add(letter)
                }
            }
        }

        sectionKeys = ArrayList(sectionsList)

        val sectionAdapter = SectionAdapter()
        val sectionMap = LinkedHashMap<String, MutableList<ArtistItem>>()

        // Because sectionKeys keeps repeats, each letter is handled once for every name that
        // starts with it. Each pass builds the same list under the same key, and LinkedHashMap
        // keeps the position of the first insertion, so sections follow the first appearance of
        // each letter in the name-sorted query order.
        sectionKeys.forEach { letter ->
            val items = ArrayList<ArtistItem>()

            artistNames.forEach { name ->
                if (name.isNotEmpty() &&
                    name.first().toString().uppercase(Locale.getDefault()) == letter
                ) {
                    // Ищем совпадение в списке исполнителей (artists)
                    for (i in artists.indices) {
                        // Matching is by name rather than by index, so the section holds the
                        // ArtistItem objects taken from artists.
                        if (artists[i].name.equals(name, ignoreCase = true)) {
                            items.add(artists[i])
                        }
                    }
                }
            }
            if (items.size > 0) {
                sectionMap[letter] = items
            }
        }

        sectionMap.forEach { (letter, items) ->

            if (items.isNotEmpty()) {


                val artistSection = ArtistSection(letter,items,this)
                // Register the section under a random tag with its own block of view types
                val tag = UUID.randomUUID().toString()
                val sections = sectionAdapter.sections
                // Sections are keyed by their position, so the n-th section registered here is
                // stored at index n.
                sections.put(sections.size, tag, artistSection)
                // Each section reserves six consecutive view-type ids, starting at the current
                // count. The first section gets 0 to 5, the second 6 to 11 and the third 12 to 17.
                sectionAdapter.viewTypes.put(tag, sectionAdapter.viewTypeCount)
                sectionAdapter.viewTypeCount += 6
                // States are keyed by the section object, and a second registration of the same
                // object is rejected with an exception.
                if (sectionAdapter.states.put(artistSection, SectionState()) != null) {
                    throw IllegalArgumentException("This adapter already contains this Section")
                }

            }
        }

        val linearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.listView.layoutManager = linearLayoutManager
        binding.listView.adapter = sectionAdapter
        binding.loadingBar.visibility = View.GONE
        if (artists.isEmpty()) {
            binding.footerLayout.visibility = View.VISIBLE
        } else {
            binding.footerLayout.visibility = View.GONE
        }
        return binding.rootLayout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_setting) {
            val intent = Intent(requireActivity(), SettingActivity::class.java)
            // Started from the activity, so the result with request code 101 goes to the
            // activity's onActivityResult and not to this fragment's.
            requireActivity().startActivityForResult(intent, 101)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


}
