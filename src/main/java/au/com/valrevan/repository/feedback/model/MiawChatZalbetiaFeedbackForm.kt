package au.com.valrevan.repository.feedback.model

enum class MiawChatZalbetiaFeedbackForm(
    val rootFormId: String,
    val ratingFormId: String,
    val positiveFormId: String,
    val negativeFormId: String
) {
    /**
     * Root, positive and negative ids match LiveChatZalbetiaFeedbackForm. Only the rating form ids
     * differ.
     */
    SITLiveChatZalbetiaFeedbackForm("9887", "235602", "153852", "153853"),
    LABLiveChatZalbetiaFeedbackForm("9886", "235607", "153854", "153855"),
    BETALiveChatZalbetiaFeedbackForm("9888", "237321", "153861", "153862"),
    PRODLiveChatZalbetiaFeedbackForm("9888", "237321", "153863", "153864"),
    Others("", "", "", "")
}
