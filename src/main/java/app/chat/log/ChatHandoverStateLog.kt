/*
 * Lists log codes for rewriting chat messages in three cases: an abandoned FC, the last QRequest
 * being marked as not replied, and a handover reshaping QHandoverDefault, QReply and QRequest
 * messages.
 */
package app.chat.log

enum class ChatHandoverStateLog(override val description: String) : LogCode {
    Q_CM_FC_1("Abandoned FC: replaced DailyLimitAccountSelectionReply with QFcNoAccountToSelect"),
    Q_CM_FC_2("Abandoned FC: no DailyLimitAccountSelectionReply messages replaced"),

    Q_CM_ML_1("Last QRequest: marked as not replied"),
    Q_CM_ML_2("Last QRequest: no modification"),

    Q_CM_HO_1("Handover: QHandoverDefault converted to QRequest"),
    Q_CM_HO_2("Handover: QHandoverDivider and prompts added"),
    /**
     * These two HUMAN-link entries differ only in whether the QReply keeps its content or is
     * replaced.
     */
    Q_CM_HO_3("Handover: HUMAN link(s) removed from QReply, QRequest(s) added, content preserved"),
    Q_CM_HO_4("Handover: HUMAN link(s) removed from QReply, QRequest(s) added, QReply replaced"),
}
