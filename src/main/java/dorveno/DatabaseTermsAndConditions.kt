/*
 * Holds the pre-chat terms-and-conditions state, where label is the only mutable value.
 */
package dorveno

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

data class DatabaseTermsAndConditions(
	val isTermsAndConditionsEnabled: Boolean,
	val isTermsAndConditionsRequired: Boolean?,
	var label: String?,
	val isChecked: Boolean,
	val errorType: PreChatErrorType
) {
	/**
	 * Copies each of the five values one to one from a TermsAndConditions, so a null
	 * isTermsAndConditionsRequired stays null here.
	 */
	constructor(termsAndConditions: TermsAndConditions) : this(
		isTermsAndConditionsEnabled = termsAndConditions.isTermsAndConditionsEnabled,
		isTermsAndConditionsRequired = termsAndConditions.isTermsAndConditionsRequired,
		label = termsAndConditions.label,
		isChecked = termsAndConditions.isChecked,
		errorType = termsAndConditions.errorType
	)
}
