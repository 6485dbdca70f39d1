/*
 * Settings tab: each row starts an action. Some go through MainActivity's dialogs; others use
 * intents for store pages, sharing and email, or the billing and review helpers. Only the add-ons
 * row's visibility comes from remote config. The binding exists from onCreateView to
 * onDestroyView.
 */
package com.example.girlskinsroblox.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import co.obremex.roblox.skins.helper.BillingHelper
import com.example.girlskinsroblox.BuildConfig
import com.example.girlskinsroblox.R
import com.example.girlskinsroblox.databinding.FragmentSettingsBinding
import com.example.girlskinsroblox.helper.RemoteConfigHelper
import com.example.girlskinsroblox.helper.ReviewHelper
import com.example.girlskinsroblox.ui.activity.HowToActivity
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.base.BaseFragment

class SettingsFragment : BaseFragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            addonsItem.isVisible = RemoteConfigHelper.showAddonsAd()
            // The cast assumes MainActivity hosts this fragment; any other host throws
            // ClassCastException.
            btnSelectBody.setOnClickListener { (activity as MainActivity).showBodySelectDialog() }
            btnSelectSort.setOnClickListener { (activity as MainActivity).showSortSelectDialog() }
            btnHowTo.setOnClickListener { startActivity(Intent(requireContext(), HowToActivity::class.java)) }
            btnRemoveAds.setOnClickListener { BillingHelper.removeAds() }
            btnReviewApp.setOnClickListener { ReviewHelper.showInAppReview(requireActivity()) }
            btnSendFeedBack.setOnClickListener { sendMail(R.string.send_feedback) }
            btnReport.setOnClickListener { sendMail(R.string.report_a_bug) }
            btnInvite.setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The shared text is the store details link with this build's application id
                    // appended.
                    putExtra(Intent.EXTRA_TEXT, STORE_APP + BuildConfig.APPLICATION_ID)
                }
                startActivity(Intent.createChooser(intent, getString(R.string.invite_friends)))
            }
            // Searches the store by publisher: the pub: prefix plus the encoded name, so a space
            // becomes %20.
            btnMore.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SEARCH + "pub:" + Uri.encode(PUBLISHER)))) }
            addonsItem.setOnClickListener {
                // The query is the encoded add-ons app name from string resources.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SEARCH + Uri.encode(getString(R.string.addons_app)))))
            }
        }
    }

    private fun sendMail(subject: Int) {
        // ACTION_SENDTO with a bare mailto: URI offers only email apps. The subject reads: app
        // name, a dash, then the chosen string.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_SUBJECT, "${getString(R.string.app_name)} - ${getString(subject)}")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views, since the fragment can outlive them while on the back stack.
        _binding = null
    }

    companion object {
        /**
         * Both store URLs end in an open query parameter, so callers append the value directly.
         */
        private const val STORE_APP = "https://play.google.com/store/apps/details?id="
        private const val STORE_SEARCH = "https://play.google.com/store/search?q="
        private const val PUBLISHER = "Example Apps"
    }
}
