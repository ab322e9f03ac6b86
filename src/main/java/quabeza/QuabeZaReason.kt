/*
 * Models a selectable reason with a display name, a code and a digital-eligibility flag, and maps
 * its code to a chat topic.
 */
package quabeza

import au.com.valrevan.chat.model.ChatTopics

data class QuabeZaReason(
        val displayName: String,
        val code: String,
        val digitalEligibility: Boolean
) {

    /**
     * Matching is on the exact code string. For example, "010" gives MISSED_A_PAYMENT, while "10",
     * an unlisted code or a code with different spacing falls through to OTHER.
     */
    fun toChatTopic() = when (code) {
        "010" -> ChatTopics.MISSED_A_PAYMENT
        "020" -> ChatTopics.UNEMPLOYMENT
        "030" -> ChatTopics.REDUCTION_IN_INCOME
        "040" -> ChatTopics.HEALTH_RELATED_ISSUES_OR_ILLNESS
        "050" -> ChatTopics.RELATIONSHIP_BREAKDOWN
        "060" -> ChatTopics.LOSS_OF_FAMILY_MEMBER
        "070" -> ChatTopics.FAMILY_DOMESTIC_VIOLENCE
        "080" -> ChatTopics.FINANCIAL_ABUSE
        "090" -> ChatTopics.NATURAL_DISASTER
        "100" -> ChatTopics.COST_OF_LIVING_OR_OVERCOMMITTED
        "110" -> ChatTopics.NEED_HELP_WHILE_I_SELL_MY_PROPERTY
        else -> ChatTopics.OTHER
    }
}
