/*
 * Stores two consent answers as strings and answers yes or no queries by exact, case-sensitive
 * comparison.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class Consents(
    var creditLimitIncreaseInvite: String? = null,
    var overlimit: String? = null
) : Serializable {

    /**
     * A null value or "Yes" returns false.
     */
    fun isConsentProvidedForOverlimit(): Boolean = overlimit == "yes"

    fun isConsentProvidedForCreditLimitInvite(): Boolean =
        creditLimitIncreaseInvite == "yes"

    fun isConsentBankEnforced(): Boolean = overlimit == "bank_enforced"

    /**
     * SOURCE retention means the annotation is dropped at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Consent
}
