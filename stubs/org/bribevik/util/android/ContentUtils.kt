// Stand-in for the 3D engine's ContentUtils, not the real library: keeps the activity of the current thread.
package org.bribevik.util.android

import android.app.Activity

object ContentUtils {
    private val threadActivity = ThreadLocal<Activity>()

    @JvmStatic
    fun setThreadActivity(activity: Activity) {
        threadActivity.set(activity)
    }
}
