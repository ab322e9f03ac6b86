/*
 * Holds the body of the rate review screen for when there are no eligible accounts. The body is a
 * scrolling column with a full-width illustration, a headline and a message. It is stored as a
 * composable lambda that takes the PaddingValues a Scaffold hands its content slot, so it can be
 * passed straight in as that slot. A second, private lambda renders the whole screen.
 */
package homeloan.ui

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
import app.compose.aspectRatio
import app.ui.theme.MqTheme

object RateReviewNoEligibleAccountsComposables {

    /**
     * The host's contentPadding is applied outside the scroll so the content never slides under
     * its bars. The 24 dp inset on all four sides comes after the scroll, so it scrolls with the
     * content.
     */
    val lambda1: @Composable (PaddingValues) -> Unit =
        @Composable { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(
                        horizontal = 24.dp,
                        vertical = 24.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The painter is kept in a local so its intrinsic size can set the aspect ratio.
                // Combined with fillMaxWidth, this scales the drawable to the column's width and
                // takes its height from the drawable's own proportions.
                val painter = painterResource(R.drawable.other_device)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(painter.intrinsicSize.aspectRatio()),
                )

                Text(
                    text = stringResource(StringRes.noEligibleAccountsTitle),
                    modifier = Modifier.padding(top = 24.dp),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.headline,
                )

                // The small top spacing keeps the message grouped under the headline, which sits
                // 24 dp below the image.
                Text(
                    text = stringResource(StringRes.noEligibleAccountsMessage),
                    modifier = Modifier.padding(top = MqTheme.space.small),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.body,
                )
            }
        }

    // Preview content with no-op callbacks.
    private val lambda2: @Composable () -> Unit = @Composable {
        RateReviewNoEligibleAccountsUi(
            onClickBack = {},
            onClickClose = {},
        )
    }
}
