/*
 * LogCode constants whose descriptions label segment, grouping and typing-animation traces.
 */
package app.chat.log

enum class SegmentGroupingTrace(override val description: String) : LogCode {
    Q_CM_QR_10("toSegments():"),
    Q_CM_QR_11("segments list:"),
    Q_CM_QR_12("segGroups list:"),
    Q_RQ_SG("segment grouping:"),
    Q_MR_RQ_1("fast-forward typing anim:"),
}
