/*
 * Renders a flat card that invites the user to start a live chat. LiveChatCard provides the
 * themed, zero-elevation surface and passes the time zone text and click callback to
 * LiveChatContent. LiveChatContent lays out an icon next to a column holding a title, a time-zone
 * note and a text button. The button is the only element that calls the callback, and the time
 * zone string is used only as a format argument for a string resource.
 */
package livechat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.DrawableIds
import app.resources3.Strings
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode

/**
 * Card that lets the user start a live chat.
 */
@Composable
fun LiveChatCard(
  modifier: Modifier = Modifier,
  onClickStartLiveChat: () -> Unit,
  timeZone: String
) {
  // Only this outer surface gets the caller's modifier, while the inner padding comes from the
  // theme, so callers can size and place the card without changing its internal spacing.
  Surface(
    modifier = modifier,
    shape = AppTheme.shape.card(),
    color = AppTheme.colors.surface(),
    elevation = 0.dp
  ) {
    LiveChatContent(timeZone, onClickStartLiveChat)
  }
}

@Composable
private fun LiveChatContent(
  timeZone: String,
  onClickStartLiveChat: () -> Unit,
) {
  Row(
    modifier = Modifier.padding(AppTheme.space.contentPadding()),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Icon(
      painter = painterResource(DrawableIds.ic_ui_chat),
      contentDescription = "Chat with a team member",
      tint = AppTheme.colors.iconPrimary(),
    )
    // The gap between the icon and the text reuses the content padding value, so both stay equal
    // whenever the theme changes it.
    Spacer(modifier = Modifier.width(AppTheme.space.contentPadding()))
    Column(
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = stringResource(Strings.live_chat_title),
        color = AppTheme.colors.textPrimary(),
        style = AppTheme.typography.title(),
      )
      // timeZone fills the format argument of the time-zone resource, so the resource decides its
      // surrounding wording and position.
      Text(
        text = stringResource(Strings.live_chat_time_zone_info, timeZone),
        modifier = Modifier.padding(top = 2.dp),
        color = AppTheme.colors.textSecondary(),
        style = AppTheme.typography.body(),
      )
      // Tapping this text-variant button is the card's only way to invoke onClickStartLiveChat,
      // because neither the surface nor the row has a click handler.
      AppButton(
        modifier = Modifier.padding(top = AppTheme.space.sectionSpacing()),
        widthMode = WidthMode.FLUID,
        size = AvatarSize2.S,
        text = stringResource(Strings.live_chat_start_button),
        variant = ButtonVariant.TEXT,
        onClick = onClickStartLiveChat
      )
    }
  }
}
