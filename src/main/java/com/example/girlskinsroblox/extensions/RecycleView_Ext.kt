/*
 * Sets up RecyclerView layouts: one-row horizontal or vertical lists, or a grid with even spacing
 * that calls back when the user scrolls near its end. initWithSpan adds a new decoration and
 * scroll listener each time it runs, so a second call on the same view stacks a second set.
 */
package com.example.girlskinsroblox.extensions

import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.girlskinsroblox.R

fun RecyclerView.initWithHorizontal() {
    val layoutManager = LinearLayoutManager(
        context,
        RecyclerView.HORIZONTAL, false
    )
    this.layoutManager = layoutManager
}

fun RecyclerView.initWithVertical() {
    val layoutManager = LinearLayoutManager(
        context,
        RecyclerView.VERTICAL, false
    )
    this.layoutManager = layoutManager
}

fun RecyclerView.initWithSpan(
    count: Int,
    onReachedBottom: () -> Unit
) {
    val gridLayoutManager = GridLayoutManager(context, count)
    layoutManager = gridLayoutManager

    val itemWidth = context.resources.getDimensionPixelSize(R.dimen.item_width)
    // Leftover screen width per column, e.g. a 1080 px screen, 300 px items and count 3 gives
    // (1080 - 900) / 3 = 60. This uses the full display width, not the view's width.
    val spaceBetween = (Resources.getSystem().displayMetrics.widthPixels - itemWidth * count) / count

    addItemDecoration(GridSpacingItemDecoration(count, spaceBetween, true))

    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)

            // Only downward scrolls, where dy is positive, can trigger loading.
            if (dy <= 0) return

            // Example: with 20 items and the last fully visible position at 16, 20 <= 20 fires.
            // The callback runs on every scroll event while inside this zone, so it can fire many
            // times.
            if (gridLayoutManager.itemCount <= (gridLayoutManager.findLastCompletelyVisibleItemPosition() + 4)) {
                onReachedBottom()
            }
        }
    })
}
