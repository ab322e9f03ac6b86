/*
 * Draws the soft-locked login screen, which has a close icon at the top, a close button at the
 * bottom, and a scrolling column with an illustration, a title, a message and two help cards.
 * LoginSoftLockedUi holds no state of its own and only forwards its three callbacks: both close
 * controls call onClickClose, and each card calls its own help callback. HelpCenterCard builds
 * both cards and maps each card's channel to a MeltaTec button attribute. The composable first
 * calls MeltaTecComposeContext with the soft-locked screen value and then lays out the Scaffold.
 */
package app.login.hardstop

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.analytics5.meltaTecModifier
import app.resources3.Drawables
import app.resources3.Strings
import app.ui.theme.MqTheme
import au.com.valrevan.repository.support.model.UserBusinessChannel
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.SingleButton
import mqui.compose.WidthMode

/**
 * The screen never closes or navigates on its own. Callers decide what each tap does through these
 * three lambdas.
 */
@Composable
internal fun LoginSoftLockedUi(
    onClickHelpPB: () -> Unit,
    onClickHelpBB: () -> Unit,
    onClickClose: () -> Unit,
) {
    MeltaTecComposeContext(Screen.m_mac_soft_locked)

    // In the top bar, the order of the icon's modifiers matters. statusBarsPadding keeps the icon
    // below the status bar, and the 6dp start padding sits outside the clickable area. The 10dp
    // padding comes after clickable, so it enlarges the tap target around the icon. In the
    // content, padding(contentPadding) comes before verticalScroll so that scrolling content stays
    // clear of both bars, while the large inner padding scrolls along with the content.
    Scaffold(
        backgroundColor = MqTheme.colors.background,
        topBar = {
            Icon(
                painter = painterResource(id = Drawables.ic_close),
                contentDescription = null,
                tint = MqTheme.colors.icon,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 6.dp)
                    .clickable(
                        onClick = onClickClose,
                    )
                    .padding(10.dp)
            )
        },
        bottomBar = {
            SingleButton(
                text = stringResource(id = Strings.soft_locked_close_button),
                onClick = onClickClose,
            )
        },
        content = { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(all = MqTheme.space.large),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The illustration is decorative, so it has no content description.
                // spacedBy(16.dp) puts 16dp between every pair of children, including between the
                // two cards.
                Image(
                    painter = painterResource(id = Drawables.soft_locked_illustration),
                    contentDescription = null,
                )

                Text(
                    text = stringResource(id = Strings.soft_locked_title),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.bodyLarge,
                )

                // The message uses the secondary text colour and a smaller style, which ranks it
                // below the title.
                Text(
                    text = stringResource(id = Strings.soft_locked_message),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.bodyMedium,
                )

                // The channel passed here chooses this card's MeltaTec button attribute, so PB and
                // BB taps are recorded separately.
                HelpCenterCard(
                    onClick = onClickHelpPB,
                    title = stringResource(id = Strings.soft_locked_pb_card_title),
                    buttonText = stringResource(id = Strings.soft_locked_pb_card_button),
                    channel = UserBusinessChannel.PB,
                )

                // This card mirrors the PB card but uses the BB strings, onClickHelpBB and the BB
                // channel.
                HelpCenterCard(
                    onClick = onClickHelpBB,
                    title = stringResource(id = Strings.soft_locked_bb_card_title),
                    buttonText = stringResource(id = Strings.soft_locked_bb_card_button),
                    channel = UserBusinessChannel.BB,
                )
            }
        },
    )
}

/**
 * A full-width card with an icon, a title and a text button. The button's MeltaTec tag is derived
 * from channel.
 */
@Composable
private fun HelpCenterCard(
    onClick: () -> Unit,
    title: String,
    buttonText: String,
    channel: UserBusinessChannel,
) {
    // fillMaxWidth makes each card span the full column width whatever the length of its title.
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = MqTheme.shape.medium,
        color = MqTheme.colors.surface,
    ) {
        Row(
            modifier = Modifier.padding(all = MqTheme.space.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = Drawables.ic_help_center_card),
                contentDescription = null,
                tint = MqTheme.colors.icon,
            )

            // The start padding sets a medium gap between the icon and the text block, and the
            // icon is vertically centred against it by the Row.
            Column(
                modifier = Modifier.padding(start = MqTheme.space.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.headingMedium,
                )

                // Only PB and BB have attributes, so any other channel gives null. For example,
                // channel BB yields bc_mac_soft_lock_bb_button, and a third channel value would
                // leave the button untagged.
                val attribute = when (channel) {
                    UserBusinessChannel.PB -> BcCustomAttribute.bc_mac_soft_lock_pb_button
                    UserBusinessChannel.BB -> BcCustomAttribute.bc_mac_soft_lock_bb_button
                    else -> null
                }

                // A tap calls the card's onClick directly. The help-center icon is drawn after
                // buttonText because iconAtEnd is true.
                MqButton(
                    onClick = onClick,
                    // Only tag the button for MeltaTec when the channel has an attribute
                    modifier = Modifier
                        .let { if (attribute != null) it.meltaTecModifier(attribute) else it }
                        .padding(top = MqTheme.space.small),
                    text = buttonText,
                    variant = ButtonVariant.TEXT,
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    iconAtEnd = true,
                    icon = Drawables.ic_help_center_button,
                )
            }
        }
    }
}
