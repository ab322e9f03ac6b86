/*
 * Holds four Zalbetia live chat form ids per constant. Every non-Others constant shares rating
 * form 150517, BETA and PROD share root 9888, and Others has empty ids.
 */
package au.com.valrevan.repository.feedback.model

enum class LiveChatZalbetiaFeedbackForm(
    val rootFormId: String,
    val ratingFormId: String,
    val positiveFormId: String,
    val negativeFormId: String
) {
    SITLiveChatZalbetiaFeedbackForm("9887", "150517", "153852", "153853"),
    LABLiveChatZalbetiaFeedbackForm("9886", "150517", "153854", "153855"),
    BETALiveChatZalbetiaFeedbackForm("9888", "150517", "153861", "153862"),
    PRODLiveChatZalbetiaFeedbackForm("9888", "150517", "153863", "153864"),
    Others("", "", "", "")
}
