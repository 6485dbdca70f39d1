/*
 * Shows t-shirt skins from TShirtViewModel in a RecyclerView and asks for more pages when the
 * list's scroll callback fires. The ViewModel's LiveData drives the adapter and the loading-more
 * indicator. A tap goes through the activity's interstitial before the activity handles the skin.
 * Each new view fetches page 1, and destroying the view resets the ViewModel's paging.
 */
package com.example.girlskinsroblox.ui.tshirt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.example.girlskinsroblox.databinding.FragmentTshirtBinding
import com.example.girlskinsroblox.extensions.initWithSpan
import com.example.girlskinsroblox.model.Skin
import com.example.girlskinsroblox.ui.activity.MainActivity
import com.example.girlskinsroblox.ui.adapter.SkinAdapter
import com.example.girlskinsroblox.ui.base.BaseFragment

class TShirtFragment : BaseFragment() {
    private var _binding: FragmentTshirtBinding? = null
    private lateinit var viewModel: TShirtViewModel
    private lateinit var adapter: SkinAdapter

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(TShirtViewModel::class.java)
        viewModel.shouldLoadFirstSkin = { skin ->

        }
        // These observers are registered before the binding and adapter exist. LiveData only
        // delivers once viewLifecycleOwner is started, which happens after onViewCreated has set
        // both.
        viewModel.skins.observe(viewLifecycleOwner) {
            // The whole list is replaced and redrawn on every change, including selection-only
            // updates.
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.loadingMore.observe(viewLifecycleOwner) {
            binding.listLayout.loadingMore.visibility = if (it) View.VISIBLE else View.GONE
        }

        _binding = FragmentTshirtBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The activity receives the skin, the current list and the position only after the
     * interstitial's callback runs.
     */
    private fun processSkin(skin: Skin, pos: Int) {
        (activity as MainActivity).showInterstitial {
            (activity as MainActivity).processSkin(skin, viewModel.skins.value, pos)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The ViewModel outlives the view, so this cancels any pending request and clears paging
        // before onViewCreated fetches page 1 again.
        viewModel.resetData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The activity's onSkinUpdate lets it push selection changes back into this list.
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).onSkinUpdate = {
            viewModel.updateSelected(it)
        }
        initSkinsView()
        viewModel.fetchData()

    }

    private fun initSkinsView() {
        binding.listLayout.rcvSkins.initWithSpan(4) {
            // loadMore does nothing unless the last page was full.
            viewModel.loadMore()
        }
        adapter = SkinAdapter().apply {
            // A tap hands the skin to the activity and also marks it as selected in the list.
            onClick = { skin, pos ->
                processSkin(skin, pos)
                viewModel.updateSelected(skin)
            }
        }
        binding.listLayout.rcvSkins.adapter = adapter
    }
    
    override fun reload() {
        super.reload()
        // Resetting first sets the page field to 1, so processData replaces the list instead of
        // appending.
        viewModel.resetData()
        viewModel.fetchData()
    }
}
