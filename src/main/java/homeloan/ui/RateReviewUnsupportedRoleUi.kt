/*
 * Renders the rate review screen for a user whose role is not supported: a scrolling column with
 * an image, a headline, body text and a live chat card. The column sits between a top bar with
 * back navigation and a sticky close button. The screen is stateless, so all three clicks go
 * straight to the caller, and timeZone is only passed through to the live chat card.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.aspectRatio
import app.ui.theme.AppTheme
import designsystem.compose.stickyButton
import livechat.ui.LiveChatCard
import au.com.valrevan.R as Res

@Composable
fun RateReviewUnsupportedRoleUi(
    timeZone: String,
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onClickStartLiveChat: () -> Unit
) {
    // In the column below, content padding comes before verticalScroll so the scrollable area
    // stops at the bars. The 24dp padding after the scroll sits inside it and moves with the
    // content.
    Scaffold(
        backgroundColor = AppTheme.colors.background,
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
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(
                    vertical = 24.dp,
                    horizontal = 24.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val painter = painterResource(Res.drawable.rate_review_unsupported_role_image)
            // Width fills the column and height comes from the aspect ratio of the painter's
            // intrinsic size, so the image keeps its proportions. A null content description marks
            // it as decorative for accessibility.
            Image(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(painter.intrinsicSize.aspectRatio()),
                painter = painter,
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = stringResource(Res.string.rate_review_unsupported_role_title),
                style = AppTheme.typography.headline,
                color = AppTheme.colors.primary
            )
            // The gap above the body uses the theme's medium spacing, unlike the fixed 24dp above
            // the title and the chat card.
            Text(
                modifier = Modifier
                    .padding(top = AppTheme.space.medium),
                text = stringResource(Res.string.rate_review_unsupported_role_body),
                style = AppTheme.typography.body,
                color = AppTheme.colors.secondary
            )
            LiveChatCard(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                timeZone = timeZone,
                onClickStartLiveChat = onClickStartLiveChat
            )
        }
    }
}
