/*
 * Shows pants skins in a four-column grid backed by PantViewModel. onCreateView registers
 * observers that push each new list into SkinAdapter and toggle the loading-more indicator, and
 * onViewCreated then builds the grid and adapter and starts the first fetch. Scrolling to the end
 * asks the view model for the next page. Tapping a skin runs MainActivity's interstitial before
 * handing it the skin, the current list and the position, and marks that skin selected. Destroying
 * the view drops the binding and resets paging state, so a recreated view loads again from page
 * one.
 */
package com.example.girlskinsroblox.ui.pant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.example.girlskinsroblox.databinding.FragmentPantBinding
import com.example.girlskinsroblox.extensions.initWithSpan
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.adapter.SkinAdapter
import com.example.girlskinsroblox.ui.base.BaseFragment

class PantFragment : BaseFragment() {

    private lateinit var viewModel: PantViewModel
    private lateinit var adapter: SkinAdapter

    private var _binding: FragmentPantBinding? = null

    /**
     * Non-null only from inflation until onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(PantViewModel::class.java)
        viewModel.shouldLoadFirstSkin = {

        }

        // Each emission replaces the adapter's whole list and redraws every row.
        viewModel.skins.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.loadingMore.observe(viewLifecycleOwner) {
            binding.listLayout.loadingMore.isVisible = it
        }
        _binding = FragmentPantBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cancels any request still running and sets the page back to 1, so the next fetchData
        // starts a fresh list.
        viewModel.resetData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).onSkinUpdate = {
            viewModel.updateSelected(it)
        }
        // The adapter must exist before the skins observer fires, which happens once the view
        // lifecycle reaches STARTED, after this method returns.
        initSkinsView()
        viewModel.fetchData()
    }

    private fun initSkinsView() {
        // The end-of-list callback may fire often; loadMore ignores it unless the last page came
        // back full.
        binding.listLayout.rcvSkins.initWithSpan(4) {
            viewModel.loadMore()
        }
        adapter = SkinAdapter().apply {
            onClick = { skin, pos ->
                processSkin(skin, pos)
                viewModel.updateSelected(skin)
            }
        }
        binding.listLayout.rcvSkins.adapter = adapter
    }

    private fun processSkin(skin: Skin, pos: Int) {
        val activity = activity as MainActivity
        // The block reads viewModel.skins.value only when it runs, so it sees the list as it is at
        // that moment.
        activity.showInterstitial {
            (this@PantFragment.activity as MainActivity).processSkin(
                skin,
                viewModel.skins.value,
                pos
            )
        }
    }

    /**
     * Reset comes first so that page is 1 and the response replaces the list instead of appending
     * to it.
     */
    override fun reload() {
        super.reload()
        viewModel.resetData()
        viewModel.fetchData()
    }
}
