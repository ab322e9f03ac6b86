package au.com.valrevan.repository.useraccount.model

import java.util.Locale

/**
 * Substring match without trimming, so "AO,BB" counts as a Business Banking channel. A null
 * channel gives false.
 */
fun UserAccount.hasBusinessBankingChannel() = businessChannel?.uppercase(Locale.ROOT)?.contains("BB") ?: false
fun UserAccount.isAccount() = this.type == "account"
fun UserAccount.isAdmin() = this.type == "admin"
/**
 * Exact match after trimming and root-locale uppercasing, so " wcp " matches but "WCP,BB" does
 * not. A null channel gives false.
 */
fun UserAccount.isWrapClientPortalOnlyChannel() = businessChannel?.trim()?.uppercase(Locale.ROOT) == "WCP"
fun UserAccount.isWrapTPAOnlyChannel() = businessChannel?.trim()?.uppercase(Locale.ROOT) == "WTPA"
fun UserAccount.isAdviserOnlineOnlyChannel() = businessChannel?.trim()?.uppercase(Locale.ROOT) == "AO"
fun UserAccount.isBrokersPortalOnlyChannel() = businessChannel?.trim()?.uppercase(Locale.ROOT) == "BP"
fun UserAccount.isBusinessBankingOnlyChannel() = businessChannel?.trim()?.uppercase(Locale.ROOT) == "BB"

/**
 * Returns an identifier that is user friendly. First it tries to return the value of the "nick name", then if that
 * is empty we return the "MAC" value
 */
fun UserAccount.toFriendlyIdentifier() = alias.takeUnless { it.isNullOrEmpty() } ?: mac ?: ""
