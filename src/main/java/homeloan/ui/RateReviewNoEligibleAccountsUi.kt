package homeloan.ui

import mqui.compose.stickyButton
import theme.AppTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The no eligible accounts screen for rate review
 * @param onClickBack listener when back arrow icon is clicked
 * @param onClickClose listener when close button is clicked
 */
@Composable
fun RateReviewNoEligibleAccountsUi(
    onClickBack: () -> Unit,
    onClickClose: () -> Unit
) {
    // The bars are built here from the callbacks, while the body comes from a shared lambda that
    // takes no callbacks.
    Scaffold(
        topBar = { navigationIconContent(onClickBack) },
        bottomBar = { closeActionContent(onClickClose) },
        backgroundColor = AppTheme.colors.background,
        content = RateReviewNoEligibleAccountsComposables.lambda1
    )
}

@Composable
private fun navigationIconContent(onClickBack: () -> Unit) {
    HomeLoanAppBar(
        title = stringResource(R.string.rate_review_app_bar_title),
        onBackClick = onClickBack
    )
}

@Composable
private fun closeActionContent(onClickClose: () -> Unit) {
    // As the bottom bar, this close button stays fixed below the body.
    stickyButton(title = stringResource(R.string.rate_review_close), onClick = onClickClose)
}
