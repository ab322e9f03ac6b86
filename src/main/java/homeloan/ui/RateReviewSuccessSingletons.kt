/*
 * Provides the composable lambdas for the rate review success screen: a header with an image, a
 * headline and a body text, a subtitle line, and an accounts block that builds a
 * RateReviewSuccessUiState.Content and passes it to RateReviewSuccessUi. The header and subtitle
 * lambdas take a LazyItemScope receiver, so they run inside lazy list items. The accounts lambda
 * needs no receiver. Unlike the outcome object, this object is internal, so its lambdas are
 * visible throughout the module.
 */
package homeloan.ui

import a0.Text
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import app.compose.aspectRatio
import v1.dp
import y.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object RateReviewSuccessSingletons {

    /**
     * The image fills the available width, and its height follows from the aspectRatio modifier
     * applied to a ratio derived from the painter's intrinsic size. A null contentDescription
     * marks the image as decorative for accessibility services.
     */
    val headerLambda: @Composable LazyItemScope.() -> Unit = {
        val painter = painterResource(R.drawable.rate_review_success_image)

        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(painter.intrinsicSize.aspectRatio())
        )

        Text(
            text = stringResource(R.string.rate_review_success_title),
            style = AppTheme.typography.headline(),
            modifier = Modifier.padding(top = 24.dp),
            color = AppTheme.colors.textPrimary()
        )

        Text(
            text = stringResource(R.string.rate_review_success_body),
            style = AppTheme.typography.body(),
            modifier = Modifier.padding(top = AppTheme.space.medium()),
            color = AppTheme.colors.textSecondary()
        )
    }

    /**
     * The subtitle gets a large top padding and a small bottom padding.
     */
    val subtitleLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.rate_review_success_subtitle),
            modifier = Modifier.padding(
                top = AppTheme.space.large(),
                bottom = AppTheme.space.small()
            ),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.title()
        )
    }

    /**
     * The two accounts are rebuilt on every composition because nothing is remembered. The clicks
     * map as follows: close goes to onDone, accounts to onViewAccounts, try-again to onRetry, and
     * back to onClose.
     */
    val accountsLambda: @Composable () -> Unit = {
        val uiState = RateReviewSuccessUiState.Content(
            accounts = listOf(
                RateReviewSuccessUiState.Models.AccountUiData(
                    name = "Home loan account #10",
                    bsbAccountNumber = "123-456 | 12345678",
                    interestRateType = "Fixed"
                ),
                RateReviewSuccessUiState.Models.AccountUiData(
                    name = "Home loan account #11",
                    bsbAccountNumber = "123-456 | 12345678",
                    interestRateType = "Fixed"
                )
            )
        )

        RateReviewSuccessUi(
            uiState = uiState,
            onClickClose = { onDone() },
            onClickAccounts = { onViewAccounts() },
            onClickTryAgain = { onRetry() },
            onClickBack = { onClose() },
        )
    }

    private fun onDone() {
    }

    private fun onViewAccounts() {
    }

    private fun onRetry() {
    }

    private fun onClose() {
    }
}
