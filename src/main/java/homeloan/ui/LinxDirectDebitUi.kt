/*
 * Builds the direct debit information screen as a Compose scaffold. It has an app bar with back
 * navigation, a sticky close button at the bottom, and a scrolling column with an illustration, a
 * title, a message and a live chat card. The caller supplies every action as a lambda, along with
 * the time zone string, which goes only to the live chat card. The screen keeps no state of its
 * own beyond the scroll position.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import app.feature.FeatureStringIds
import app.ui.theme.MqTheme
import livechat.ui.LiveChatCard
import mqui.compose.stickyButton

@Composable
fun LinxDirectDebitUi(
    timeZone: String,
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onClickStartLiveChat: () -> Unit,
) {
    // The scaffold's content padding is applied before verticalScroll, so the scrollable area
    // stops at the app bar and the sticky button. The medium padding applied after it sits inside
    // the scrolled content and moves with it.
    Scaffold(
        topBar = {
            HomeLoanAppBar(
                title = stringResource(StringRes.directDebitAppBarTitle),
                onBackClick = onClickBack,
            )
        },
        bottomBar = {
            stickyButton(
                text = stringResource(StringRes.directDebitCloseButton),
                onClick = onClickClose,
            )
        },
        backgroundColor = MqTheme.colors.background,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(MqTheme.space.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image is decorative: a null contentDescription keeps accessibility services from
            // announcing it.
            Image(
                painter = painterResource(FeatureStringIds.directDebitIllustration),
                contentDescription = null,
            )

            Text(
                text = stringResource(StringRes.directDebitTitle),
                modifier = Modifier.padding(top = 16.dp),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.headline,
            )

            Text(
                text = stringResource(StringRes.directDebitMessage),
                modifier = Modifier.padding(top = MqTheme.space.small),
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.body,
            )

            // fillMaxWidth lets the card span the whole column, and timeZone is passed through
            // unchanged.
            LiveChatCard(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                onClickStartLiveChat = onClickStartLiveChat,
                timeZone = timeZone,
            )
        }
    }
}
