package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import button.ButtonSize
import mqui.compose.ButtonVariant
import button.OneUiButton
import mqui.compose.WidthMode

import icons.OneUiIcons

import theme.OneUiTheme

/**
 * This composable function displays a generic error message with an icon, title, subtitle,
 * and optional buttons. It supports customization of various properties such as icon, title,
 * text styles, colors, and button actions.
 *
 * A button is only shown when both its text and its action are provided.
 *
 * @param modifier A `Modifier` to be applied to the error container.
 * @param iconId The resource ID of the icon to display.
 * @param iconTint The tint color for the icon.
 * @param title The main title text of the error message.
 * @param titleStyle The text style for the title.
 * @param contentDescription Optional content description for accessibility.
 * @param subtitle Optional subtitle text for additional information.
 * @param subtitleStyle The text style for the subtitle.
 * @param subtitleColor The color for the subtitle text.
 * @param primaryButtonText Text for the primary action button.
 * @param secondaryButtonText Text for the secondary action button.
 * @param buttonVariant The visual variant of the secondary button.
 * @param primaryAction Action to perform when the primary button is clicked.
 * @param secondaryAction Action to perform when the secondary button is clicked.
 */
@Composable
public fun ComposeGenericError(
  modifier: Modifier = Modifier,
  iconId: Int = OneUiIcons.error,
  iconTint: Color? = null,
  title: String?,
  titleStyle: TextStyle = OneUiTheme.typography.titleSmall,
  contentDescription: String? = null,
  subtitle: String?,
  subtitleStyle: TextStyle = OneUiTheme.typography.bodyMedium,
  subtitleColor: Color = OneUiTheme.colours.secondaryTextColor,
  primaryButtonText: String? = null,
  secondaryButtonText: String? = null,
  buttonVariant: ButtonVariant? = ButtonVariant.TEXT,
  primaryAction: (() -> Unit)? = null,
  secondaryAction: (() -> Unit)? = null,
) {
  // The caller's modifier comes first, so full width and horizontal padding are applied inside
  // whatever it sets.
  Column(
      modifier = modifier.fillMaxWidth().padding(horizontal = OneUiTheme.spacing.medium),
      horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(OneUiTheme.spacing.small))
        // There is no size modifier, so the icon takes the drawable's intrinsic size. The
        // left-aligned variant fixes it at 64 dp instead.
        Image(
            painter = painterResource(iconId),
            contentDescription = contentDescription,
            colorFilter = if (iconTint != null) ColorFilter.tint(iconTint) else null)
        // This spacer and the title's top padding together make the gap between the icon and the
        // title.
        Spacer(modifier = Modifier.height(OneUiTheme.spacing.xxSmall))

        // Only null hides the title. An empty string still adds a Text and its top padding.
        if (title != null) {
          // The Column only centres the Text box. TextAlign.Center is still needed so that wrapped
          // lines are centred within it.
          Text(
              modifier = Modifier.padding(top = OneUiTheme.spacing.xxSmall),
              text = title,
              style = titleStyle,
              color = OneUiTheme.colours.primaryTextColor,
              textAlign = TextAlign.Center)
        }

        if (subtitle != null) {
          Text(
              modifier = Modifier.padding(top = OneUiTheme.spacing.xxSmall),
              text = subtitle,
              style = subtitleStyle,
              color = subtitleColor,
              textAlign = TextAlign.Center)
        }

        // The 28 dp top padding separates the buttons from the text above. Both text and action
        // must be non-null, so a label without an action renders nothing.
        if (primaryButtonText != null && primaryAction != null) {
          OneUiButton(
              modifier = Modifier.padding(top = 28.dp, bottom = 8.dp),
              widthMode = WidthMode.FULL,
              size = ButtonSize.L,
              text = primaryButtonText,
              onClick = primaryAction)
        }

        // The secondary button has no padding of its own and relies on the primary button's 8 dp
        // bottom padding for spacing. If the primary button is hidden, it sits directly under the
        // subtitle.
        if (secondaryButtonText != null && secondaryAction != null) {
          OneUiButton(
              widthMode = WidthMode.FULL,
              size = ButtonSize.L,
              variant = buttonVariant,
              text = secondaryButtonText,
              onClick = secondaryAction)
        }

        Spacer(modifier = Modifier.height(OneUiTheme.spacing.xSmall))
      }
}

/**
 * This composable function displays a left-aligned error message with an icon, title, and optional
 * subtitle and button. It provides customization for the icon and the button action.
 *
 * The button is only shown when both its text and its action are provided.
 *
 * @param modifier A `Modifier` to be applied to the error container.
 * @param iconId The resource ID of the icon to display.
 * @param iconTint The tint color for the icon.
 * @param title The main title text of the error message.
 * @param contentDescription Optional content description for accessibility.
 * @param subtitle Optional subtitle text for additional information.
 * @param primaryButtonText Text for the primary action button.
 * @param primaryAction Action to perform when the primary button is clicked.
 */
@Composable
public fun LeftAlignedComposeGenericError(
  modifier: Modifier = Modifier,
  iconId: Int = OneUiIcons.error,
  iconTint: Color? = null,
  title: String?,
  contentDescription: String? = null,
  subtitle: String?,
  primaryButtonText: String? = null,
  primaryAction: (() -> Unit)? = null,
) {
  // There is no horizontalAlignment, so all children are start-aligned.
  Column(modifier = modifier.fillMaxWidth().padding(horizontal = OneUiTheme.spacing.medium)) {
    Spacer(modifier = Modifier.height(OneUiTheme.spacing.small))
    Image(
        painter = painterResource(iconId),
        contentDescription = contentDescription,
        modifier = Modifier.size(64.dp),
        colorFilter = if (iconTint != null) ColorFilter.tint(iconTint) else null)
    Spacer(modifier = Modifier.height(OneUiTheme.spacing.small))

    if (title != null) {
      // The two paddings stack, so the top gap is xxSmall plus 2 dp and the bottom gap is 2 dp.
      Text(
          modifier =
              Modifier.padding(top = OneUiTheme.spacing.xxSmall).padding(vertical = 2.dp),
          text = title,
          style = OneUiTheme.typography.titleSmall,
          color = OneUiTheme.colours.primaryTextColor)
    }

    if (subtitle != null) {
      Text(
          modifier =
              Modifier.padding(top = OneUiTheme.spacing.xxSmall).padding(vertical = 2.dp),
          text = subtitle,
          style = OneUiTheme.typography.bodySmall,
          color = OneUiTheme.colours.secondaryTextColor)
    }

    if (primaryButtonText != null && primaryAction != null) {
      // The Button role is added explicitly so accessibility services announce this element as a
      // button.
      OneUiButton(
          modifier =
              Modifier.padding(top = OneUiTheme.spacing.small).semantics { role = Role.Button },
          widthMode = WidthMode.FULL,
          size = ButtonSize.L,
          text = primaryButtonText,
          onClick = primaryAction)
    }

    Spacer(modifier = Modifier.height(OneUiTheme.spacing.xSmall))
  }
}
