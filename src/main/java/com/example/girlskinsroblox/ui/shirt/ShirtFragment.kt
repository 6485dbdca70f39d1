/*
 * Tab fragment showing a four-column grid fed by ShirtViewModel's LiveData, which asks for more
 * items from the grid's end callback. A tap marks the item selected at once and opens it in
 * MainActivity only after the interstitial gate. Each new view fetches data, and resetData runs
 * when the view is destroyed and on reload.
 */
package com.example.girlskinsroblox.ui.shirt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.example.girlskinsroblox.databinding.FragmentShirtBinding
import com.example.girlskinsroblox.extensions.initWithSpan
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.adapter.SkinAdapter
import com.example.girlskinsroblox.ui.base.BaseFragment

class ShirtFragment : BaseFragment() {
    private lateinit var viewModel: ShirtViewModel
    private lateinit var adapter: SkinAdapter
    private var _binding: FragmentShirtBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the fragment, so the view model survives view destruction and is reused by the
        // next view.
        viewModel = ViewModelProvider(this).get(ShirtViewModel::class.java)
        // Observed before the binding exists. LiveData delivers only once the view lifecycle has
        // started, after onViewCreated has set up the binding and adapter.
        viewModel.skins.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.loadingMore.observe(viewLifecycleOwner) {
            binding.listLayout.loadingMore.isVisible = it
        }
        _binding = FragmentShirtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        viewModel.resetData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).onSkinUpdate = {
            viewModel.updateSelected(it)
        }
        initSkinsView()
        viewModel.fetchData()
    }

    private fun initSkinsView() {
        // The lambda handed to initWithSpan asks the view model for the next page.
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

    /**
     * Passes the whole current list along with the position, read when the ad closes rather than
     * when the item was tapped.
     */
    private fun processSkin(skin: Skin, pos: Int) {
        (activity as MainActivity).showInterstitial {
            (activity as MainActivity).processSkin(skin, viewModel.skins.value, pos)
        }
    }

    /**
     * Drops the loaded data before fetching again.
     */
    override fun reload() {
        super.reload()
        viewModel.resetData()
        viewModel.fetchData()
    }
}
