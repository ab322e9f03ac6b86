/*
 * Declares the feedback contract: two methods submit rating or live chat feedback as Completables,
 * and two return a plain Boolean for whether call-me-back or Zalbetia feedback may show.
 */
package au.com.valrevan.repository.feedback.model

import io.reactivex.Completable

interface FeedbackRepository {
    fun giveFeedback(
        rate: Int,
        likeMessage: String?,
        dislikeMessage: String?,
        contactPermission: Boolean
    ): Completable

    fun giveLivechatFeedback(
        isPositiveFeedback: Boolean,
        message: String?,
        consultantName: String,
        chatTranscriptName: String
    ): Completable

    fun canShowCallMeBack(): Boolean

    fun canShowZalbetiaFeedback(): Boolean
}
