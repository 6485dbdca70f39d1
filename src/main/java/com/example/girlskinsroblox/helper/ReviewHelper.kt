/*
 * Counts calls to showReviewIfNeeded through an int delegate over private shared preferences under
 * the key "count". Once the count reaches the threshold from RemoteConfigHelper, it resets the
 * count to zero and starts the Play in-app review flow.
 */
package com.example.girlskinsroblox.helper

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.example.girlskinsroblox.app.MyApplication
import com.example.girlskinsroblox.extensions.int
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewHelper {

    companion object {

        private const val TAG = "[ReviewHelper]"

        private val sharedPreferences: SharedPreferences by lazy {
            MyApplication.getInstance().getSharedPreferences("REVIEW_HELPER_PREFS", Context.MODE_PRIVATE)
        }

        private var count by sharedPreferences.int("count", 0)

        fun showReviewIfNeeded(activity: Activity) {
            count += 1
            // The count is at least 1 after the increment, so a threshold of 1 or less shows the
            // review on every call; with a threshold of 3, the third call reaches it.
            if (count >= RemoteConfigHelper.getReviewCount()) {
                count = 0
                showInAppReview(activity)
            }
        }

        fun showInAppReview(context: Activity) {
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            // The flow launches only after the asynchronous request completes successfully, and a
            // failed request is only logged.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(context, reviewInfo)
                    flow.addOnCompleteListener {
                        dlog(TAG, "done")
                    }
                } else {
                    dlog(TAG, "${task.exception}")
                }
            }
        }
    }
}
