package au.com.valrevan.repository.feedback.model

import fu.b_2

interface FeedbackRepository {
    /**
     * Both messages are optional, and the implementation passes rate on without any range check.
     */
    fun giveFeedback(
        rate: Int,
        likeMessage: String?,
        dislikeMessage: String?,
        contactPermission: Boolean
    ): b_2

    fun giveLivechatFeedback(
        isPositiveFeedback: Boolean,
        message: String?,
        consultantName: String,
        chatTranscriptName: String
    ): b_2

    fun canShowCallMeBack(): Boolean

    fun canShowZalbetiaFeedback(): Boolean
}
