/*
 * Renders a clickable card with an avatar, an optional heading, a label line built from the title,
 * and a registration status that drives most of the layout. While the status is LOADING, a spinner
 * takes the place of the status pill and taps do nothing. Once loaded, a pill shows the status
 * label and, unless the status is UNKNOWN, an accent icon is pinned to the row's end.
 */
package securitysettings.view.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import mqui.compose.AvatarContent
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqAvatar
import mqui.compose.MqDivider2
import mqui.compose.MqPill2
import mqui.compose.MqSpinner2
import mqui.compose.Scale
import mqui.compose.Tone
import features.FeatureStringIds
import icons.IconResources
import app.di.securitysettings.RegistrationStatus
import strings.StringResources
import app.ui.theme.MqTheme
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Every parameter has a default, so a bare call shows the default avatar, no heading and the
 * loading spinner.
 */
@Composable
fun MacIdCard(
    modifier: Modifier = Modifier,
    bitmap: ImageBitmap? = null,
    subtitle: String? = null,
    title: String? = null,
    pillSize: Dimension = Dimension.S,
    status: RegistrationStatus = RegistrationStatus.LOADING,
    onClick: (() -> Unit)? = null,
    hideDivider: Boolean = false
) {
    // The whole column is the tap target, so the avatar, texts, status and divider all share one
    // click handler.
    Column(
        modifier = modifier
            .padding(top = MqTheme.space.sectionGap())
            .clickable {
                // Clicks are ignored while the status is still loading
                if (status != RegistrationStatus.LOADING && onClick != null) {
                    onClick()
                }
            }
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            MqAvatar(
                Modifier.align(Alignment.CenterStart),
                if (bitmap != null) {
                    AvatarContent.Image(bitmap)
                } else {
                    AvatarContent.Icon(FeatureStringIds.defaultAvatar)
                }
            )
            // The text column and the avatar both align to CenterStart in the same Box, so only
            // the start padding keeps the text clear of the avatar.
            Column(
                modifier = Modifier
                    .padding(start = MqTheme.space.horizontalGap())
                    .align(Alignment.CenterStart)
            ) {
                // A null or empty subtitle skips the heading instead of drawing a blank line.
                if (!subtitle.isNullOrEmpty()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(bottom = MqTheme.space.verticalGap()),
                        color = MqTheme.colors.textPrimary(),
                        style = MqTheme.typography.heading()
                    )
                }
                Text(
                    text = stringResource(StringResources.macIdLabel, title ?: ""),
                    modifier = Modifier.padding(end = MqTheme.space.endGap()),
                    color = MqTheme.colors.textSecondary(),
                    style = if (!subtitle.isNullOrEmpty()) {
                        MqTheme.typography.bodySecondary()
                    } else {
                        MqTheme.typography.body()
                    }
                )
            }
            // For example, REGISTERED shows the icon, while LOADING and UNKNOWN leave the end of
            // the row empty.
            if (status != RegistrationStatus.LOADING && status != RegistrationStatus.UNKNOWN) {
                Icon(
                    painter = painterResource(IconResources.statusIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = MqTheme.space.itemGap()),
                    tint = MqTheme.colors.iconAccent()
                )
            }
        }
        if (status != RegistrationStatus.LOADING) {
            // A loaded status whose label is null gets neither a pill nor a spinner.
            status.label?.let { label ->
                MqPill2.Pill(
                    label,
                    Modifier.padding(start = MqTheme.space.horizontalGap(), top = MqTheme.space.verticalGap()),
                    pillSize,
                    Emphasis.SUBTLE,
                    if (status == RegistrationStatus.REGISTERED) Tone.POSITIVE else Tone.DEFAULT
                )
            }
        } else {
            MqSpinner2.Spinner(
                modifier = Modifier.padding(start = MqTheme.space.horizontalGap(), top = MqTheme.space.verticalGap()),
                size = Scale.XS
            )
        }
        // Setting hideDivider drops both the divider and its top padding.
        if (!hideDivider) {
            MqDivider2.divider(modifier = Modifier.padding(top = MqTheme.space.sectionGap()))
        }
    }
}
