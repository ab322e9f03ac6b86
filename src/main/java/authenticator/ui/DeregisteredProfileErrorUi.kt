/*
 * Shows a full-screen deregistered-profile error inside a Scaffold: a close icon in the top bar
 * and a StickyButton pair in the bottom bar. The close icon and the primary button both call
 * onClickClose, and only the secondary button calls onClickRemoveProfile. The MeltaTec screen tag
 * is set before the Scaffold is built. The body column receives the Scaffold padding but draws
 * nothing.
 */
package authenticator.ui

import app.analytics5.BcCustomAttribute
import app.analytics5.Screen as BcScreen
import app.analytics5.MeltaTecComposeContext
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import assets.R as AssetsR
import authenticator.R
import designsystem.StickyButton
import theme.AppTheme

/**
 * Holds no state of its own. Both outcomes go back to the caller through the two callbacks.
 */
@Composable
internal fun DeregisteredProfileErrorUi(
    onClickClose: () -> Unit,
    onClickRemoveProfile: () -> Unit,
) {
    // Tags this screen for MeltaTec before the Scaffold is composed.
    MeltaTecComposeContext(BcScreen.m_deregistered_profile)
    // Modifier order matters on the top-bar icon. statusBarsPadding comes before clickable, so the
    // status-bar inset is outside the tap area. The padding comes after clickable, so the 16dp by
    // 10dp margin is inside the tap area.
    Scaffold(
        topBar = {
            Icon(
                painter = painterResource(AssetsR.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .statusBarsPadding()
                    .clickable { onClickClose() }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                tint = AppTheme.colors.iconPrimary,
            )
        },
        bottomBar = {
            StickyButton(
                text = stringResource(R.string.deregistered_profile_close_button),
                secondaryText = stringResource(R.string.deregistered_profile_remove_button),
                onClick = onClickClose,
                tagName = BcCustomAttribute.bc_deregistered_profile_remove_profile_button,
                onSecondaryClick = onClickRemoveProfile,
            )
        },
        backgroundColor = AppTheme.colors.backgroundPrimary,
    ) { padding ->
        Column {

        }
    }
}
