/*
 * Shows a list of Skin items as RecyclerView rows, loading each row's image from its URL and
 * showing a highlight background for selected skins. Row clicks go to the optional onClick
 * callback, which receives the skin and its position.
 */
package com.example.girlskinsroblox.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.girlskinsroblox.databinding.LayoutItemSkinBinding
import com.example.girlskinsroblox.extensions.loadImageFromUrl
import com.example.girlskinsroblox.model.Skin

class SkinAdapter(
    var items: List<Skin> = mutableListOf()
) : RecyclerView.Adapter<SkinAdapter.ItemViewHolder>() {

    /**
     * While this stays null, clicks on rows do nothing.
     */
    var onClick: ((Skin, Int) -> Unit)? = null

    inner class ItemViewHolder(val binding: LayoutItemSkinBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            LayoutItemSkinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            image.loadImageFromUrl(item.image)
            // A null isSelected counts as not selected, so the highlight stays hidden.
            selectedBg.isVisible = item.isSelected == true
            root.setOnClickListener {
                // Only skins explicitly marked as not selected react to clicks
                if (item.isSelected == false) {
                    // The position passed is the one captured when this row was bound.
                    onClick?.invoke(item, position)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
