package app.rules.state

import app.util3.CurrencyFormatter
import java.math.BigDecimal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import settings.compose.ErrorField
import settings.compose.RuleStatusUpdateError
import timber.log.Timber

/**
 * The SupervisorJob keeps one failed launch from cancelling the scope or other launches.
 * Main.immediate runs state posts without re-dispatching when already on the main thread.
 */
internal class NotificationSettingsViewModel :
  BaseViewModel<NSViewState>(reducer = NSStateReducer(), initialState = NSViewState()),
  NotificationSettingsEventListener , CoroutineScope by CoroutineScope(
    Dispatchers.Main.immediate +
      SupervisorJob() +
      CoroutineName("NotificationSettingsViewModel")
  ) {

  private fun updateAccountDynamicRule(
    updateAllAccounts: Boolean,
    accountId: String,
    categoryId: String,
    ruleId: String,
    amount: String
  ) {
    // Saves the amount for one account or for all accounts. On success the new value is copied
    // into the selected medium and category, and on failure the category is restored and an error
    // is posted.
    launch {
      try {
        // If cancelled during this wait, nothing is posted and only the finally block runs.
        delay(250)
        if (updateAllAccounts) {
          postViewState(
            viewState.copy(
              enableApplyButton = false,
              isApplyToAllAccountsLoading = true
            )
          )
          repository.updateAllAccountDynamicRule(categoryId, ruleId, amount).await()
        } else {
          postViewState(
            viewState.copy(
              isApplyButtonLoading = true,
              updateAllAccountsRulesFlag = updateAllAccounts
            )
          )
          repository.updateAccountDynamicRule(accountId, categoryId, ruleId, amount).await()
        }

        // This uses the amount currently in the view state, not the amount parameter. A blank
        // result becomes "0" so toBigDecimal gets a number.
        val formattedAmount =
          CurrencyFormatter.formatPlainAmount(viewState.dynamicRuleInput.amount).ifBlank { "0" }
        val displayValue = CurrencyFormatter.formatPlainAmount(
          CurrencyFormatter.formatAmount(formattedAmount.toBigDecimal(), null, false, false)
        )
        // a zero amount leaves no entered value to show
        val formattedValue =
          if (displayValue.toBigDecimal().compareTo(BigDecimal.ZERO) != 0) {
            viewState.dynamicRuleInput.amount
          } else {
            ""
          }
        val monetaryRuleSelected = selectedMedium?.let {
          it.copy(
            value = displayValue, formattedValue = formattedValue
          )
        }

        postSelectedMedium(monetaryRuleSelected)

        val updateSelectedCategory = selectedCategory?.let {
          it.copy(
            dynamicRule = selectedCategory?.dynamicRule?.let { dynamicRuleTypeItemData ->
              dynamicRuleTypeItemData.copy(
                value = displayValue,
                formattedValue = formattedValue
              )
            }
          )
        }
        postSelectedCategory(updateSelectedCategory)

        postViewState(
          viewState.copy(
            isDynamicRuleUpdated = true
          )
        )
      } catch (exception: CancellationException) {
        // cancellation is not reported as an error
      } catch (exception: Throwable) {
        // Cancellation never reaches here because the earlier catch takes it. Every other failure,
        // including a bad number above, is logged and reported.
        Timber.e(exception)
        // The category is re-posted only if it has a dynamic rule, keeping that rule's previous
        // values.
        selectedCategory?.dynamicRule?.let { previousRule ->
          postSelectedCategory(
            selectedCategory?.let {
              it.copy(
                dynamicRule = selectedCategory?.dynamicRule?.copy(
                  value = CurrencyFormatter.formatPlainAmount(previousRule.value),
                  formattedValue = previousRule.formattedValue
                )
              )
            }
          )
        }
        postViewState(
          viewState.copy(
            updateError = RuleStatusUpdateError(
              ErrorField.DYNAMIC, ruleId, true, stringProvider.getResourceString(
                R.string.error_generic
              )
            )
          )
        )
      } finally {
        // This runs after success, failure or cancellation. Apply is re-enabled only for a
        // non-empty input that differs from the medium's shown value.
        if (updateAllAccounts) {
          postViewState(
            viewState.copy(
              enableApplyButton = viewState.dynamicRuleInput.amount.isNotEmpty() &&
                selectedMedium?.formattedValue != viewState.dynamicRuleInput.amount,
              isApplyToAllAccountsLoading = false
            )
          )
        } else {
          postViewState(
            viewState.copy(
              isApplyButtonLoading = false,
              updateAllAccountsRulesFlag = true
            )
          )
        }
        // This is called on every exit path, including cancellation.
        onDynamicRuleUpdateCompleted()
      }
    }
  }
}
