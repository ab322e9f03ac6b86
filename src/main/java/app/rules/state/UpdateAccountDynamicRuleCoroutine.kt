/*
 * Sends one dynamic rule value to the notification repository for one account or for all accounts,
 * then writes the result into the shared view model. invokeSuspend sets the loading flags, awaits
 * the request and updates the selected medium and category rules from the current text field. A
 * failure is logged and posted as an error on the UI state. finish always runs last: it resets the
 * button flags and syncs medium rules to categories.
 */
package app.rules.state

import app.ids.IdGroupD
import app.util3.CurrencyFormatter
import coroutines.await
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import logging.Logger2
import settings.compose.ErrorField
import settings.compose.RuleStatusUpdateError

internal class UpdateAccountDynamicRuleCoroutine(
    private val allAccounts: Boolean,
    private val viewModel: NotificationV21SettingsViewModel,
    private val ruleName: String,
    private val ruleId: String,
    private val ruleValue: String,
    private val accountId: String,
) {
    /**
     * Cancellation is rethrown as it is and any other throwable becomes a rule error. Because
     * finish sits in finally, the loading flags are cleared even when the coroutine is cancelled.
     */
    suspend fun invokeSuspend() {
        try {
            if (allAccounts) {
                // This turns off the regular apply button and shows the apply-to-all spinner until
                // finish reverses it.
                viewModel.updateUiState(
                    viewModel.uiState.copy(
                        enableApplyButton = false,
                        isApplyToAllAccountsLoading = true,
                    )
                )
                await(viewModel.notificationRepository.updateAllAccountDynamicRule(ruleName, ruleId, ruleValue))
            } else {
                viewModel.updateUiState(
                    viewModel.uiState.copy(
                        isApplyButtonLoading = true,
                        enableApplyToAllAccountsButton = false,
                    )
                )
                // Only this path sends accountId. The all-accounts call above names no account.
                await(
                    viewModel.notificationRepository.updateAccountDynamicRule(
                        resourceId = accountId,
                        categoryId = ruleName,
                        ruleTypeId = ruleId,
                        value = ruleValue,
                    )
                )
            }

            // The stored value comes from the text field as it reads after the request returns,
            // not from ruleValue. A blank field is parsed as "0".
            val formattedNumberString =
                CurrencyFormatter.normalizeDecimal(viewModel.uiState.dynamicRuleValue.text)
            val normalizedValue = CurrencyFormatter.normalizeDecimal(
                text = CurrencyFormatter.formatAmount(
                    amount = BigDecimal(
                        if (formattedNumberString.isBlank()) "0" else formattedNumberString
                    ),
                    null,
                    false,
                    false,
                )
            )
            // A zero amount clears the displayed value
            val formattedValue =
                if (BigDecimal(normalizedValue).compareTo(BigDecimal.ZERO) != 0)
                    viewModel.uiState.dynamicRuleValue.text
                else ""

            // Either selected rule may be null, and then null is passed on as it is.
            viewModel.updateSelectedMediumRule(
                viewModel.selectedMediumRule?.copy(
                    value = normalizedValue,
                    formattedValue = formattedValue
                )
            )

            viewModel.updateSelectedCategoryRule(
                viewModel.selectedCategoryRule?.let { categoryRule ->
                    categoryRule.copy(
                        dynamicRule = categoryRule.dynamicRule?.copy(
                            value = normalizedValue,
                            formattedValue = formattedValue
                        )
                    )
                }
            )

            viewModel.updateUiState(viewModel.uiState.copy(isSuccess = true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger2.e(e)

            // On failure the category rule keeps its own value, only re-normalized, and its old
            // formatted text, so the edited text is never written into it.
            viewModel.selectedCategoryRule?.dynamicRule?.let { categoryRule ->
                viewModel.updateSelectedCategoryRule(
                    viewModel.selectedCategoryRule?.copy(
                        dynamicRule = categoryRule.copy(
                            value = CurrencyFormatter.normalizeDecimal(categoryRule.value),
                            formattedValue = categoryRule.formattedValue,
                        )
                    )
                )
            }

            viewModel.updateUiState(
                viewModel.uiState.copy(
                    updateError = RuleStatusUpdateError(
                        errorType = ErrorField.DYNAMIC,
                        ruleId = ruleId,
                        showError = true,
                        message = viewModel.stringProvider.getResourceString(IdGroupD.dynamicRuleUpdateError),
                    )
                )
            )
        } finally {
            finish()
        }
    }

    private fun finish() {
        if (allAccounts) {
            val dynamicValue = viewModel.uiState.dynamicRuleValue.text
            // Apply comes back on only when the field has text that differs from the medium rule's
            // formatted value. After a successful "25" the two match, so it stays off. A field of
            // "0" against the cleared "" turns it back on.
            viewModel.updateUiState(
                viewModel.uiState.copy(
                    enableApplyButton = dynamicValue.isNotEmpty() &&
                        viewModel.selectedMediumRule?.formattedValue != dynamicValue,
                    isApplyToAllAccountsLoading = false,
                )
            )
            viewModel.invokeSyncMediumRulesToCategories()
        } else {
            // This path always re-enables apply-to-all and leaves enableApplyButton as it was.
            viewModel.updateUiState(
                viewModel.uiState.copy(
                    isApplyButtonLoading = false,
                    enableApplyToAllAccountsButton = true,
                )
            )
            viewModel.invokeSyncMediumRulesToCategories()
        }
    }
}
