/*
 * Holds one row of an approved-MFA timeline: a required title, an optional value and hint, pill
 * texts, and flags that default to false.
 */
package au.com.valrevan.authenticator.mfa.ui

data class MfaApprovedTimelineItem(
    val title: String,
    val value: String? = null,
    val hint: String? = null,
    val isSuspicious: Boolean = false,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
    val isSubtitle: Boolean = false,
    val pillText: String = "",
    val pillText2: String = "",
    val isPartialSuccess: Boolean = false,
)
