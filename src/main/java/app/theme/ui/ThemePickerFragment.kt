/*
 * Shows the theme drawables in a pager that fades between pages, and opens it at the stored Theme
 * position. setupPager needs the binding, so it runs only after onCreateView has inflated it, and
 * again in onResume when the shared ShareHelper.permissionRequested flag is set. That rebuild
 * installs a new adapter and resets the position, and then the flag is cleared.
 */
package app.theme.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vallelia.allformat.R
import app.language.MultiActionClickListener
import app.layout.FragmentBinding
import app.share.ShareHelper
import app.theme.adapter.ThemePagerAdapter
import app.util.Checks

class ThemePickerFragment : Fragment() {
    /**
     * Any access before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBinding

    /**
     * Each entry is one pager page, in this order, so a stored Theme value is an index into this
     * array of ten.
     */
    private val themeIcons =
        arrayOf<Int?>(
            R.drawable.theme_0,
            R.drawable.theme_1,
            R.drawable.theme_2,
            R.drawable.theme_3,
            R.drawable.theme_4,
            R.drawable.theme_5,
            R.drawable.theme_6,
            R.drawable.theme_7,
            R.drawable.theme_8,
            R.drawable.theme_9,
        )

    private fun setupPager() {
        binding.viewPager.setAdapter(ThemePagerAdapter(childFragmentManager, requireActivity(), themeIcons))
        binding.viewPager.setAnimationEnabled(true)
        binding.viewPager.setFadeEnabled(true)
        binding.viewPager.setFadeFactor(0.6f)
        // With ten icons the limit is 9, so every page besides the current one stays alive and the
        // fade effect never waits for a page to be built.
        binding.viewPager.setOffscreenPageLimit(themeIcons.size.minus(1))
        // The elvis fallback applies only if getInt returns null, and it then opens the first
        // page.
        val position =
            Checks.getInt(requireActivity(), START_INDEX, "Theme") ?: START_INDEX
        binding.viewPager.setCurrentItem(position)
        // The theme button gets this fragment with code 2.
        binding.themeButton.setOnClickListener(MultiActionClickListener(this, 2))
    }

    /**
     * It is emptied in onDestroyView, so no cached view outlives the fragment's view.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBinding.inflate(inflater, container)
        setupPager()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // permissionRequested is shared with ThemePickerFragmentAlt, which also clears it, so whichever
        // fragment resumes first rebuilds its pager.
        if (ShareHelper.permissionRequested) {
            setupPager()
            ShareHelper.permissionRequested = false
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
