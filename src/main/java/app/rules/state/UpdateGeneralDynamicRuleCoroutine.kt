/*
 * Sends one dynamic rule value to the notification repository, either as a general rule or for all
 * accounts, and reflects the outcome in the shared view model. invokeSuspend sets the button
 * flags, awaits the chosen request and copies the current text field value into the selected
 * medium and category rules. Errors other than cancellation are logged and reported through the UI
 * state. finish runs on every exit to clear the flags and refresh the account category rules.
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

/**
 * No account id is taken. allAccounts alone chooses between the all-accounts call and the
 * general-rule call.
 */
internal class UpdateGeneralDynamicRuleCoroutine(
    private val allAccounts: Boolean,
    private val viewModel: NotificationV21SettingsViewModel,
    private val ruleName: String,
    private val ruleId: String,
    private val ruleValue: String,
) {
    /**
     * The finally block guarantees finish after success, after a handled error and after
     * cancellation, which is rethrown rather than shown as a rule error.
     */
    suspend fun invokeSuspend() {
        try {
            if (allAccounts) {
                viewModel.updateUiState(
                    viewModel.uiState.copy(
                        enableApplyButton = false,
                        isApplyToAllAccountsLoading = true,
                    )
                )
                await(
                    viewModel.notificationRepository.updateAllAccountDynamicRule(
                        categoryId = ruleName,
                        ruleTypeId = ruleId,
                        value = ruleValue,
                    )
                )
            } else {
                // The single-rule path shows its own spinner and disables apply-to-all for the
                // length of the request.
                viewModel.updateUiState(
                    viewModel.uiState.copy(
                        isApplyButtonLoading = true,
                        enableApplyToAllAccountsButton = false,
                    )
                )
                await(
                    viewModel.notificationRepository.updateGeneralDynamicRule(
                        categoryId = ruleName,
                        ruleTypeId = ruleId,
                        value = ruleValue,
                    )
                )
            }

            // The text field is read again after the await, so edits made during the request are
            // what gets stored. ruleValue is not reused here. An empty field counts as "0".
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

            // The medium and category copies get the same normalizedValue and formattedValue, so
            // the two stay consistent after success.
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

            // Only runs when a category rule with a dynamic rule is selected. It rebuilds that
            // rule from its own stored value and formatted text, so the rejected input is dropped.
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

            // The error is bound to ruleId and ErrorField.DYNAMIC, with a localized message from
            // the string provider.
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
            // Apply stays disabled if the field is empty or already equals the medium rule's
            // formatted value, for example "40" after "40" was saved.
            viewModel.updateUiState(
                viewModel.uiState.copy(
                    enableApplyButton = dynamicValue.isNotEmpty() &&
                        viewModel.selectedMediumRule?.formattedValue != dynamicValue,
                    isApplyToAllAccountsLoading = false,
                )
            )
            viewModel.invokeRefreshAccountCategoryRules()
        } else {
            viewModel.updateUiState(
                viewModel.uiState.copy(
                    isApplyButtonLoading = false,
                    enableApplyToAllAccountsButton = true,
                )
            )
            // Both branches refresh the account category rules after updating the flags.
            viewModel.invokeRefreshAccountCategoryRules()
        }
    }
}
