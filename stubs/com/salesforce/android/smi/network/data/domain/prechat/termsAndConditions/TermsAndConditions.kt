// Stands for com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

/**
 * The pre-chat terms and conditions: whether they are shown and required, their label, whether the
 * user ticked them, and the validation result.
 */
interface TermsAndConditions {
    val isTermsAndConditionsEnabled: Boolean
    val isTermsAndConditionsRequired: Boolean?
    val label: String?
    val isChecked: Boolean
    val errorType: PreChatErrorType
}
