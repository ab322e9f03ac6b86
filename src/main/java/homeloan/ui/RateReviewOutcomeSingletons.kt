/*
 * Provides the composable lambdas for the rate review outcome screen: a header that shows a
 * HomeLoanAppBar with a title, an item block for use inside a lazy list, and an accounts block
 * that builds a RateReviewOutcomeState.Content and hands it to RateReviewOutcomeUi. Each lambda is
 * a val of an object, so one instance is created when the object initialises and is returned on
 * every access. The object is private, so these lambdas can be reached only from code in this same
 * file.
 */
package homeloan.ui

import a0.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource

private object RateReviewOutcomeSingletons {

    /**
     * stringResource is called inside the lambda body, so the title is looked up each time the
     * lambda composes rather than once when the object is created.
     */
    val headerLambda: @Composable () -> Unit = header@{
        HomeLoanAppBar(
            title = stringResource(R.string.rate_review_outcome_title),
        )
    }

    /**
     * The LazyItemScope receiver means this lambda can only be invoked from a lazy list item
     * scope. The title and the divider get a large top padding, and the body gets a small one.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = itemLambda@{
        Text(
            text = stringResource(R.string.rate_review_outcome_info_title),
            style = AppTheme.typography.title(),
            color = AppTheme.colors.textPrimary(),
            modifier = Modifier.padding(top = AppTheme.space.large())
        )

        Text(
            text = stringResource(R.string.rate_review_outcome_info_body),
            style = AppTheme.typography.body(),
            color = AppTheme.colors.textSecondary(),
            modifier = Modifier.padding(top = AppTheme.space.small())
        )

        AppDivider(
            modifier = Modifier.padding(top = AppTheme.space.large())
        )
    }

    /**
     * The state is not wrapped in remember, so the whole Content object and both account lists are
     * rebuilt on every composition. The template headings come from string resources. The account
     * fields are hard-coded, with two discounted and two not-discounted entries.
     */
    val accountsLambda: @Composable () -> Unit = {
        val uiState = RateReviewOutcomeState.Content(
            template = RateReviewOutcomeState.RateReviewOutcomeData.Template(
                heading = stringResource(R.string.rate_review_outcome_heading),
                introduction = stringResource(R.string.rate_review_outcome_introduction),
                rateReductionHeading = stringResource(R.string.rate_review_outcome_rate_reduction_heading),
                noRateReductionHeading = stringResource(R.string.rate_review_outcome_no_rate_reduction_heading),
            ),
            data = RateReviewOutcomeState.RateReviewOutcomeData.AccountsUiData(
                accountsDiscounted = listOf(
                    RateReviewOutcomeState.RateReviewOutcomeData.AccountDiscountedUiData(
                        name = "Home loan account #1",
                        bsbAccountNumber = "123-456 | 12345678",
                        interestRateType = "Variable",
                        newRate = "5.20%",
                        oldRate = "5.70%",
                        rateChange = "0.5%",
                        startDate = "Dec 25, 2023",
                        endDate = "Dec 25, 2023"
                    ),
                    RateReviewOutcomeState.RateReviewOutcomeData.AccountDiscountedUiData(
                        name = "Home loan account #2",
                        bsbAccountNumber = "123-456 | 12345678",
                        interestRateType = "Fixed expiring",
                        newRate = "5.20%",
                        oldRate = "5.70%",
                        rateChange = "0.5%",
                        startDate = "Dec 25, 2023",
                        endDate = "Dec 25, 2023"
                    )
                ),
                accountsNotDiscounted = listOf(
                    RateReviewOutcomeState.RateReviewOutcomeData.AccountNotDiscountedUiData(
                        name = "Home loan account #10",
                        bsbAccountNumber = "123-456 | 12345678",
                        interestRateType = "Fixed",
                    ),
                    RateReviewOutcomeState.RateReviewOutcomeData.AccountNotDiscountedUiData(
                        name = "Home loan account #11",
                        bsbAccountNumber = "123-456 | 12345678",
                        interestRateType = "Fixed",
                    )
                )
            )
        )
        RateReviewOutcomeUi(
            uiState = uiState,
            onClickTryAgain = { onBack() },
            onClickInfoLink = { onDetails() },
            onClickHelpLink = { onHelp() },
            onClickAccounts = { onContinue() },
            onClickClose = { onDismiss() }
        )
    }

    /**
     * onDismiss is the target of onClickClose. onBack, onDetails, onHelp and onContinue below
     * receive the try-again, info-link, help-link and accounts clicks, in that order.
     */
    private fun onDismiss() {
    }

    private fun onBack() {
    }

    private fun onDetails() {
    }

    private fun onHelp() {
    }

    private fun onContinue() {
    }
}
