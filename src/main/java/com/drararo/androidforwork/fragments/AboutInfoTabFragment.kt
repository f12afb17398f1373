/*
 * Shows one screen of a title and an HTML body that are passed in through the fragment arguments
 * bundle. The companion's newInstance stores both strings under private keys, and showAboutInfoTab
 * puts the fragment into R.id.container on the back stack. When the view is ready, onViewCreated
 * reads the strings back, renders the HTML with clickable links, and passes the title to the
 * inherited setTitle. The binding is created in onCreateView, so it must exist before
 * onViewCreated uses it.
 */
package com.drararo.androidforwork.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.drararo.androidforwork.R
import com.drararo.androidforwork.databinding.FragmentLegalInfoTabBinding
import com.drararo.androidforwork.utils.MiscUtils

class AboutInfoTabFragment : AbstractMainFragment() {

    private lateinit var binding: FragmentLegalInfoTabBinding

    override fun getLayoutRes(): Int {
        return R.layout.fragment_legal_info_tab
    }

    /**
     * Returns null when the fragment has no arguments bundle, because requireArguments would throw
     * in that case.
     */
    private val titleArgument: String?
        get() = if (arguments != null) {
            requireArguments().getString(TITLE_ARGUMENT)
        } else null

    private val htmlContentArgument: String?
        get() = if (arguments != null) {
            requireArguments().getString(HTML_CONTENT_ARGUMENT)
        } else null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLegalInfoTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The body is rendered through MiscUtils.fromHtml. LinkMovementMethod makes links inside
        // the resulting text respond to taps.
        binding.tvContent.text = MiscUtils.fromHtml(htmlContentArgument)
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        initCopyright(view)
        setTitle(titleArgument)
    }

    companion object {
        private const val HTML_CONTENT_ARGUMENT = "htmlContent"
        private const val TITLE_ARGUMENT = "title"

        @JvmStatic
        fun showAboutInfoTab(activity: AppCompatActivity, title: String?, htmlContent: String?) {
            activity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, newInstance(title, htmlContent))
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

        fun newInstance(title: String?, htmlContent: String?): AboutInfoTabFragment {
            val fragment = AboutInfoTabFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_ARGUMENT, title)
            bundle.putString(HTML_CONTENT_ARGUMENT, htmlContent)
            fragment.arguments = bundle
            return fragment
        }
    }
}
