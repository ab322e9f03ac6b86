/*
 * Log codes for the chat's thinking-animation and retry-prompt events; each pairs a constant name
 * with a description that toLogString joins into one line.
 */
package app.chat.log

/**
 * Animation logs.
 */
enum class AnimationLogTag(override val description: String) : LogCode {
    Q_CM_TA_1("QThinkingAnim added"),

    Q_CM_TA_NO_1("retry prompt displayed"),

    Q_CM_TA_NO_2("no lastAsync message"),

    Q_CM_TA_NO_3("QRequest animation not finished"),

    Q_CM_TA_NO_4("delivery error occurred"),

    Q_CM_TA_NO_5("already replied and not LocalMessage"),

    Q_AC_RT_1("LaunchedEffect started"),

    Q_AC_RT_2("Frame animation progress");
}
