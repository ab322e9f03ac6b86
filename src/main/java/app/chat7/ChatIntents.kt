package app.chat7

/* Holds the pending chat intent and feedback intent. */
public data class ChatIntents internal constructor(
    val chatIntent: ChatIntent? = null,
    val feedbackIntent: FeedbackIntent? = null
)
