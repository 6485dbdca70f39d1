/*
 * Bottom navigation view with no added behavior; @JvmOverloads yields the constructors that XML
 * inflation calls, and the default style is bottomNavigationStyle.
 */
package com.example.girlskinsroblox.ui.bottomnav

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class CustomizeBottomNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.bottomNavigationStyle
) : BottomNavigationView(context, attrs, defStyleAttr)
