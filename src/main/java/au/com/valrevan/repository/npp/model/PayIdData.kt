/*
 * Aggregate data for all PayId rows; hasPayIdNames and hasEligibleAccount stay null unless set,
 * and hasWarning counts only false.
 */
package au.com.valrevan.repository.npp.model

import java.io.Serializable

data class PayIdData constructor(
    val payIdAccounts: List<PayIdAccountData>,
    val isLoaded: Boolean,
    val payIdNameSuggestionList: List<String>?,
    val fatalError: Throwable? = null,
    val isTooManyRequestError: Boolean = false,
    val hasPayIdNames: Boolean? = null,
    val hasEligibleAccount: Boolean? = null
) : Serializable
