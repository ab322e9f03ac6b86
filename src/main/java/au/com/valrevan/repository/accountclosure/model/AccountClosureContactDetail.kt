/*
 * Holds contact text, optional links, and a live-chat flag.
 */
package au.com.valrevan.repository.accountclosure.model

data class AccountClosureContactDetail(
        val text: String,
        val links: List<AccountClosureLink>?,
        val isShowLiveChat: Boolean
)
