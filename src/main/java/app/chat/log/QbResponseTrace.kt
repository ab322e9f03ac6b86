/*
 * Enumerates LogCode constants whose descriptions name parseQbResponseData steps and a session
 * mismatch, plus link and filter events.
 */
package app.chat.log

enum class QbResponseTrace(override val description: String) : LogCode {
    Q_VQ_PQ_20("parseQbResponseData: Removing QText before NoSelectables"),
    Q_VQ_PQ_21("parseQbResponseData: Removing QText before CantHelp"),
    Q_VQ_PQ_1("parseQbResponseData: chatMessages to add"),
    Q_VQ_PQ_E1("parseQbResponseData: Session Id mismatch"),
    Q_VQ_UL("Unknown linkobject"),
    Q_VQ_LR("Link received"),
    Q_VQ_FN("Filter function called"),
}
