/*
 * Holds a design preview of the rate review accounts screen and two lambdas that supply content
 * for lazy list items. The preview wraps RateReviewAccountsUi in MqPreview and feeds it a Content
 * state built from fixed sample accounts. headerItem and accountList are composable extension
 * lambdas on LazyItemScope, so a caller can pass them straight to a lazy list as item content.
 * Each lambda gets its text through stringResource on StringRes and takes colors, typography and
 * spacing from MqTheme.
 */
package homeloan.ui

import a0.l
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.MqTheme
import homeloan.ui.RateReviewUiState.Models.AccountUiData
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * Item content and preview for the rate review accounts list.
 */
object RateReviewComposables {

    /**
     * The sample state has four considered and two not-considered accounts, so both groups render,
     * and every entry shares one BSB and account number string.
     */
    @WidgetPreviews
    @Composable
    internal fun AccountListPreview() {
        MqPreview {
            // Passing a Content state shows the loaded list, and the five empty callbacks mean
            // that tapping buttons in the preview does nothing.
            RateReviewAccountsUi(
                uiState = RateReviewUiState.Content(
                    data = RateReviewUiState.Models.RateReviewAccountsUiData(
                        accountsConsidered = listOf(
                            RateReviewUiState.Models.AccountUiData(
                                name = "Home loan account #1",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Variable",
                            ),
                            AccountUiData(
                                name = "Home loan account #2",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Fixed expiring",
                            ),
                            AccountUiData(
                                name = "Home loan account #3",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Fixed expiring",
                            ),
                            AccountUiData(
                                name = "Home loan account #4",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Fixed expiring",
                            )
                        ),
                        accountsNotConsidered = listOf(
                            AccountUiData(
                                name = "Home loan account #10",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Fixed",
                            ),
                            AccountUiData(
                                name = "Home loan account #11",
                                bsbAccountNumber = "182-182 | 12345678",
                                interestRateType = "Fixed",
                            )
                        )
                    )
                ),
                onClickNext = {},
                onClickCancel = {},
                onClickTryAgain = {},
                onClickBack = {},
                onClickAccounts = {},
            )
        }
    }

    /**
     * Emits the title, subtitle and description in that order. The subtitle is offset by
     * itemSpacing, and the description has sectionSpacing above it and itemSpacing below it, which
     * separates it from whatever item follows.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        l(
            text = stringResource(StringRes.title),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.heading
        )
        l(
            text = stringResource(StringRes.subtitle),
            modifier = Modifier.padding(top = MqTheme.space.itemSpacing),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.subheading
        )
        l(
            text = stringResource(StringRes.description),
            modifier = Modifier.padding(
                top = MqTheme.space.sectionSpacing,
                bottom = MqTheme.space.itemSpacing
            ),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.body
        )
    }

    /**
     * Emits only the accounts label, with labelSpacing above and itemSpacing below; this lambda
     * does not produce the account rows themselves.
     */
    val accountList: @Composable LazyItemScope.() -> Unit = {
        l(
            text = stringResource(StringRes.accountsLabel),
            modifier = Modifier.padding(
                top = MqTheme.space.labelSpacing,
                bottom = MqTheme.space.itemSpacing
            ),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.body
        )
    }
}
