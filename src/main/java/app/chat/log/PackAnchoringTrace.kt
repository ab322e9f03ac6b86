/*
 * Enumerates LogCode constants, each pairing its code name with a short description about
 * unpacking, anchoring, scrolling or see more.
 */
package app.chat.log

enum class PackAnchoringTrace(override val description: String) : LogCode {
    Q_AC_SR_1("unpack_miaw"),
    Q_AC_SR_2("no_anchoring_reply"),
    Q_AC_SR_3("no_anchoring_request"),
    Q_AC_SR_4("pack_without_QReply"),
    Q_AC_SR_5("pack_with_QReply: don't scroll"),
    Q_AC_SR_6("miaw_reply"),
    Q_AC_SR_7("miaw_request_or_prompt"),
    Q_AC_SR_8("unpacked_Q_messages_only: don't scroll"),
    Q_AC_SR_9("entry_has_pack"),
    Q_AC_SR_10("entry_no_pack"),
    Q_AC_SR_11("see_more"),
}
