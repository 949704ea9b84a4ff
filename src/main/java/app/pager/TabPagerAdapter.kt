/*
 * FragmentPagerAdapter backed by two parallel lists that addFragment keeps in step, so index i
 * gives both the page and its title.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages in the order they are added, each with its tab title. */
class TabPagerAdapter(fragmentManager: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fragmentManager, behavior) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String?>()

    fun addFragment(fragment: Fragment?, title: String?) {
        // A null fragment throws here, before either list changes, so the two lists never fall out
        // of step.
        fragments.add(fragment!!)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    // Pages are told apart by instance, so a rebuilt pager shows its own new fragments.
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
