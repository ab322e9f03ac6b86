/*
 * Enumerates LogCode constants, one per reason see more is disabled, plus one code for see-more
 * calculation details.
 */
package app.chat.log

enum class SeeMoreDisabledReason(override val description: String) : LogCode {
    Q_AC_SM_NO_0("See more disabled"),
    Q_AC_SM_NO_1("lastQReply seeMoreResolved=true"),
    Q_AC_SM_NO_2("Scrolling in progress"),
    Q_AC_SM_NO_3("No messages to display"),
    Q_AC_SM_NO_4("Animating while no anchoring"),
    Q_AC_SM_NO_5("QRequest animating"),
    Q_AC_SM_NO_6("MIAW in pack (will unpack soon)"),
    Q_AC_SM_7("see more calculation details"),
}
