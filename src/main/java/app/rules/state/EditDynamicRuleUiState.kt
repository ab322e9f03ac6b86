/*
 * Holds the edit state for a dynamic rule: the typed text, flags for both apply buttons, any
 * update error and success.
 */
package app.rules.state

import androidx.compose.ui.text.input.TextFieldValue
import settings.compose.RuleStatusUpdateError

data class EditDynamicRuleUiState(
    val dynamicRuleValue: TextFieldValue = TextFieldValue(""),
    val enableApplyButton: Boolean = false,
    val isApplyButtonLoading: Boolean = false,
    val enableApplyToAllAccountsButton: Boolean = true,
    val isApplyToAllAccountsLoading: Boolean = false,
    val updateError: RuleStatusUpdateError? = null,
    val isSuccess: Boolean = false
) {
    /**
     * True while either apply action loads, such as only the all-accounts apply.
     */
    fun isApplyInProgress() = isApplyButtonLoading || isApplyToAllAccountsLoading
}
