package app.chat.log

/**
 * Survey + Feedback logs.
 */
enum class SurveyLogTag(override val description: String) : LogCode {
    Q_VQ_SF_1("getSurveyInfo: response"),

    /** submitFeedback: feedback submitted successfully */
    Q_VM_FB_1("submitFeedback: feedback submitted successfully"),

    /** submitFeedback: on GlobalScope */
    Q_VM_FB_2("submitFeedback: on GlobalScope"),

    /**
     * The constant name is printed ahead of this text, as "Q_VM_FB_E1 submitFeedback: failed".
     */
    Q_VM_FB_E1("submitFeedback: failed")
}
