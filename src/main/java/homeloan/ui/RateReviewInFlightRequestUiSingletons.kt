/*
 * Holds the rate review in-flight request screen's composable lambdas as fields of one object, so
 * each lambda instance is created once and shared. The first lambda draws the screen body inside
 * whatever PaddingValues its host passes in: a scrollable, centred column with an illustration, a
 * heading and a description. The second lambda renders RateReviewInFlightRequestUi with two empty
 * callbacks. The getter hands the first lambda to callers that need Scaffold-style content.
 */
package homeloan.ui

import theme.AppTheme
import app.compose.aspectRatio
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * @suppress
 */
@Suppress("LocalVariableName")
object RateReviewInFlightRequestUiSingletons {
    /**
     * The incoming padding is applied before verticalScroll, so the scroll area stays clear of the
     * host's bars. The 24dp padding comes after it, so that margin scrolls along with the content.
     */
    private val `lambda-1`: @Composable (paddingValues: PaddingValues) -> Unit = { paddingValues ->
            Column(
                modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The painter is kept in a local because its intrinsic size is read again for the
            // aspect ratio below.
            val image = painterResource(R.drawable.rate_review_illustration)
            // The image is decorative (null description), fills the width, and gets its height
            // from the painter's intrinsic aspect ratio, so it scales without distortion.
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(image.intrinsicSize.aspectRatio())
            )

            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(R.string.rate_review_in_flight_request_title),
                color = AppTheme.colors.textHeading,
                style = AppTheme.typography.heading
            )

            Text(
                modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
                text = stringResource(R.string.rate_review_in_flight_request_description),
                color = AppTheme.colors.textBody,
                style = AppTheme.typography.body
            )
        }
    }
    /**
     * Renders the whole in-flight request screen with both callbacks as no-ops.
     */
    private val `lambda-2`: @Composable () -> Unit = {
        RateReviewInFlightRequestUi({}, {})
    }
    /**
     * Always returns the same cached lambda instance rather than building a new one on each call.
     */
    fun getRateReviewInFlightRequestLambda(): @Composable (PaddingValues) -> Unit{
        return `lambda-1`
    }

}
