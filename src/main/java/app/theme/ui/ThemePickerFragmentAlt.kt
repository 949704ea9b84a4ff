/*
 * Shows the same ten theme pages as ThemePickerFragment, with the same fade setup and stored Theme
 * position, but its theme button listener gets code 3. onResume rebuilds the pager when
 * ShareHelper.permissionRequested is set and then clears it. Because the flag is shared, whichever
 * of the two fragments resumes first consumes it.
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

class ThemePickerFragmentAlt : Fragment() {
    lateinit var binding: FragmentBinding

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

    /**
     * Must run after binding is set. A second call replaces the adapter and jumps back to the
     * stored position.
     */
    private fun setupPager() {

        binding.viewPager.setAdapter(ThemePagerAdapter(childFragmentManager, requireActivity(), themeIcons))
        binding.viewPager.setAnimationEnabled(true)
        binding.viewPager.setFadeEnabled(true)
        binding.viewPager.setFadeFactor(0.6f)
        // The limit of 9 keeps all ten pages alive.
        binding.viewPager.setOffscreenPageLimit(themeIcons.size.minus(1))
        val position =
            Checks.getInt(requireActivity(), START_INDEX, "Theme") ?: START_INDEX
        binding.viewPager.setCurrentItem(position)
        // The code 3 here, against 2 in ThemePickerFragment, is the only difference in how the two
        // fragments wire their button.
        binding.themeButton.setOnClickListener(MultiActionClickListener(this, 3))
    }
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
        // Clearing here drops the cached views along with the destroyed view hierarchy.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        if (ShareHelper.permissionRequested) {
            setupPager()
            ShareHelper.permissionRequested = false
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
