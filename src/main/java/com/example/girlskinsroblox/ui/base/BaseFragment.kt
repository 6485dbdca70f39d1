package com.example.girlskinsroblox.ui.base

import androidx.fragment.app.Fragment

/** Fragment of a bottom tab; MainActivity calls reload() on the shown one when the sort changes. */
open class BaseFragment : Fragment() {
    open fun reload() {}
}
