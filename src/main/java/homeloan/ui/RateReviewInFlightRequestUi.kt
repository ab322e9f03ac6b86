/*
 * Shows a fixed rate review notice for a request already in progress, with a back arrow in the top
 * bar and a sticky close button at the bottom. It holds no state and only forwards the two clicks
 * to its caller.
 */
package homeloan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import designsystem.compose.stickyButton
import au.com.valrevan.R as Res

@Composable
fun RateReviewInFlightRequestUi(
    onClickBack: () -> Unit,
    onClickClose: () -> Unit
) {
    // The card gets the scaffold's content padding so it is not drawn under the top or bottom bar,
    // and its body is supplied as a lambda that reads the string resource.
    Scaffold(
        backgroundColor = AppTheme.colors.surface,
        topBar = {
            HomeLoanAppBar(
                title = stringResource(Res.string.rate_review_title),
                onBackClick = onClickBack
            )
        },
        bottomBar = {
            stickyButton(
                text = stringResource(Res.string.close),
                onClick = onClickClose
            )
        }
    ) { contentPadding ->
        GenericInfoCard(
            modifier = Modifier.padding(contentPadding),
            titleText = stringResource(Res.string.rate_review_in_flight_title),
            bodyText = {
              stringResource(Res.string.rate_review_in_flight_body)
            }
        )
    }
}
