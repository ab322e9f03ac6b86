/*
 * Shows a full-height screen telling the user they cannot open a savings account. It offers live
 * chat and a way back to accounts. A 44dp spacer leads, then a weighted, scrollable middle column
 * holds the image, two text entries and the live chat card. The sticky button sits after that
 * column, outside the scroll. Both click actions and the time zone come from the caller; the
 * screen keeps no state of its own besides the remembered scroll state.
 */
package savings

import a0.l
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.compose.stickyButton as StickyButton
import icons.IconResources
import livechat.ui.LiveChatCard
import strings.StringKeys
import theme.AppTheme

@Composable
fun SavingsAccountIneligibleErrorUi(
    modifier: Modifier = Modifier,
    onClickStartLiveChat: () -> Unit,
    onClickGoToAccounts: () -> Unit,
    timeZone: String
) = Column(
    modifier = modifier
        .background(AppTheme.colors.background)
        .navigationBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {

    Spacer(Modifier.height(44.dp))
    Column(
        modifier = Modifier
            .weight(weight = 1f)
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.space.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(IconResources.savingsIneligible),
            contentDescription = null
        )
        l(
            text = stringResource(StringKeys.savingsIneligibleTitle),
            modifier = Modifier.padding(top = 16.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
        )
        l(
            text = stringResource(StringKeys.savingsIneligibleMessage),
            modifier = Modifier.padding(top = 8.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
        LiveChatCard(
            modifier = Modifier
                .padding(top = AppTheme.space.medium)
                .fillMaxWidth(),
            onClickStartLiveChat = onClickStartLiveChat,
            timeZone = timeZone,
        )
    }
    // Placed outside the scrolling column, so the button stays visible however far the message
    // content scrolls.
    StickyButton(
        text = stringResource(StringKeys.goToAccounts),
        onClick = onClickGoToAccounts,
    )
}
