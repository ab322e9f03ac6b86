/*
 * Lets an injector fill dependencies into the two feedback activities and the three feedback
 * screen fragments for rating, what worked well and improvement.
 */
package app.feedback

import au.com.valrevan.feedback.view.activity.FeedbackActivity
import au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity
import feedback.screen.ImprovementFeedbackFragment
import feedback.screen.RatingFeedbackFragment
import feedback.screen.WorkedWellFeedbackFragment

interface FeedbackComponent {
    fun inject(activity: FeedbackActivity)
    fun inject(activity: ZalbetiaFeedbackActivity)
    fun inject(fragment: RatingFeedbackFragment)
    fun inject(fragment: WorkedWellFeedbackFragment)
    fun inject(fragment: ImprovementFeedbackFragment)
}
