/*
 * Single-method callback that receives the task review activity instance.
 */
package app.tasks

import au.com.valrevan.mbo.tasks.view.activity.MboTaskReviewActivity

interface TaskReviewCallback {
    fun onTaskReview(activity: MboTaskReviewActivity)
}
