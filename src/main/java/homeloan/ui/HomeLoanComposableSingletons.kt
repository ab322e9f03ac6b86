/*
 * Holds prebuilt composable lambdas for the home loan screens: two back-arrow icons tinted with
 * the theme icon colour, plus a title bar and a full-screen error whose callbacks all do nothing.
 */
package homeloan.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import designsystem.R as DR
import au.com.valrevan.R as Res

internal object HomeLoanComposableSingletons {

    /**
     * Same content as backIconLambda, but each is a separate lambda instance, so a change to one
     * does not carry over to the other.
     */
    val backNavigationLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(DR.drawable.back),
            contentDescription = "back",
            tint = AppTheme.colors.iconTint
        )
    }
    val backIconLambda: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(DR.drawable.back),
            contentDescription = "back",
            tint = AppTheme.colors.iconTint
        )
    }

    private val titleBarLambda: @Composable (() -> Unit) = {
        HomeLoanAppBar(
            title = stringResource(Res.string.home_loan_title),
            onBackClick = {}
        )
    }
    private val actionsLambda: @Composable (() -> Unit) = {
        HomeLoanFullScreenGenericError(
            onClickTryAgain = {},
            onClickAccounts = {},
            onClickBack = {}
        )
    }
}
