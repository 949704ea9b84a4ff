/*
 * Shows a two-tab media browser, video and image, once the app can read one specific
 * shared-storage folder. Otherwise it shows a prompt asking for access. On API 30 and later,
 * access is a persisted document-tree URI. It is kept in the companion statusTreeUri and in the
 * "path" shared preference, reloaded in onCreateView and checked by hasStatusAccess. The picker
 * result callback saves a new grant and calls refreshContent, which StatusAccessClickListener also
 * calls. refreshContent toggles between the ll layout (tabs) and the ll2 layout (prompt).
 */
package app.download

import app.pager.TabPagerAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.vallelia.allformat.databinding.WhatsappFragmentBinding
import app.util.Checks

class StatusFragment : Fragment() {

    lateinit var binding: WhatsappFragmentBinding

    companion object {
        @JvmField
        var statusTreeUri: Uri? = null
    }

    var permissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * This is a document id in the "volume:relative path" form that DocumentsContract expects.
     * hasStatusAccess compares against it, and the picker uses it as its starting location.
     */
    val statusPath ="primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    val requestCode = 45



    /**
     * Access counts only when the shared URI has a non-empty path and is equal to the tree URI
     * built from statusPath on the external-storage provider. A grant for any other folder, or a
     * plain document URI, returns false.
     */
    fun hasStatusAccess():Boolean {
        statusTreeUri?.let {
            it.path?.let { path->
                if (path.isNotEmpty() &&  statusTreeUri==DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",statusPath)) {
                    return true
                }
            }
        }
        return false
    }

    fun showTabs() {
        binding.ll.visibility = View.VISIBLE
        binding.ll2.visibility = View.GONE
        // Each call builds a new adapter with fresh child fragments on childFragmentManager and
        // rebinds the tab layout to the ViewPager. Calling it again replaces the previous pages.
        val adapter = TabPagerAdapter(childFragmentManager, 4)
        adapter.addFragment(WpVideoFragment(), getString(R.string.tab_video))
        adapter.addFragment(StatusPicFragment(), getString(R.string.tab_image))
        binding.container.adapter = adapter
        binding.tabs.setupWithViewPager(binding.container)

        binding.ivSaveAct.setOnClickListener(ActionClickListener(this,0))
    }

    /**
     * This is the single switch between the two layouts. Callers update statusTreeUri first,
     * because that is the only state the decision reads.
     */
    fun refreshContent(){

       if (hasStatusAccess()){
            showTabs()
        }
        else{
            binding.ll.visibility = View.GONE
            binding.ll2.visibility = View.VISIBLE
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is cleared before inflating, so entries added by the host activity do not
        // appear next to this fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.main_menu2, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding_ = WhatsappFragmentBinding.inflate(inflater, container, false)
        binding = binding_
        setHasOptionsMenu(true)

        // On API 30 and later, the saved grant is reloaded from preferences on every view
        // creation. On older versions, the tabs are shown straight away without checking any
        // permission here.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val sharedPreferences =
                requireActivity().getSharedPreferences(requireActivity().packageName,Context.MODE_PRIVATE)
            val sref = sharedPreferences.getString("path", "")
            statusTreeUri = Uri.parse(sref)
            if (hasStatusAccess()) {
               refreshContent()
            } else {
                binding_.ll.visibility = View.GONE
                binding_.ll2.visibility = View.VISIBLE
            }
        }
        else {
           showTabs()
        }



        binding_.tvPerAllow.setOnClickListener(ActionClickListener(this,1))
        // The launcher is registered during onCreateView, before the fragment reaches STARTED,
        // which the Activity Result API requires. StatusAccessClickListener uses it later to open
        // the folder picker.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                val treeUri = it.data!!.data
                // The returned tree URI is accepted only if its encoded string ends with the
                // expected folder suffix. Picking any other folder shows a hint to use the offered
                // folder.
                if (treeUri.toString().endsWith("3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses")){
                    // The read grant is made persistable so it survives app restarts. The URI
                    // string is saved under "path" so that onCreateView and the click listener can
                    // restore it.
                    requireActivity().contentResolver.takePersistableUriPermission(
                        treeUri!!,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    requireActivity().getSharedPreferences(requireActivity().packageName.toString(),Context.MODE_PRIVATE).edit().putString(
                        "path",treeUri.toString()
                    ).apply()
                    statusTreeUri = treeUri
                    refreshContent()
                }else{
                   Checks.showToast(requireActivity(), getString(R.string.toast_tap_use_this_folder))
                }
            } else {
               Checks.showToast(requireActivity(), getString(R.string.toast_no_permissions))
            }
        }
        return binding_.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _viewCache.clear()
    }

    private val _viewCache = mutableMapOf<Any?, View?>()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_setting -> {
                // The request goes through the activity with request code 101, so any result is
                // delivered to the activity rather than to this fragment.
                requireActivity().startActivityForResult(
                    Intent(
                        requireActivity(),
                        SettingActivity::class.java
                    ), 101
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
