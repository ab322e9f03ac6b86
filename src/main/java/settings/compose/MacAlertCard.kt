/*
 * Renders a settings alert card whose colors and icon come entirely from an AlertType. The when
 * block fixes the background, accent and icon for the type. The layout then draws a thin accent
 * strip on the leading edge, followed by the icon, title, body and up to two tappable text labels.
 * Each label appears only when its text is non-empty.
 */
package settings.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fonts.Fonts
import app.resources.Drawables
import app.ui.theme.AppTheme

/**
 * Title and body default to empty strings, so their Text elements, including the body's 8dp top
 * gap, are still emitted when the caller omits them.
 */
@Composable
public fun MacAlertCard(
  macAlertCardType: AlertType,
  title: String = "",
  body: String = "",
  secondaryLabel: String? = null,
  icon: ImageVector? = null,
  primaryLabel: String? = null,
  onClickSecondaryLabel: (() -> Unit)? = null,
  onClickPrimaryLabel: (() -> Unit)? = null,
) {
  // Both colors are declared without initializers and set inside every branch of the when below,
  // so the compiler checks that each AlertType assigns them exactly once.
  val backgroundColor: Color
  val color: Color

  // The when is used as an expression yielding the icon painter, so adding an AlertType constant
  // without a branch here fails to compile.
  val alertIcon = when (macAlertCardType) {
    AlertType.INFO -> {
      backgroundColor = AppTheme.colors.infoBackground
      color = AppTheme.colors.infoAccent
      painterResource(Drawables.alertInfo)
    }
    AlertType.WARNING -> {
      backgroundColor = AppTheme.colors.warningBackground
      color = AppTheme.colors.warningAccent
      painterResource(Drawables.alertWarning)
    }
    // PENDING reuses the warning colors and differs only in its icon.
    AlertType.PENDING -> {
      backgroundColor = AppTheme.colors.warningBackground
      color = AppTheme.colors.warningAccent
      painterResource(Drawables.alertPending)
    }
    AlertType.NEGATIVE -> {
      backgroundColor = AppTheme.colors.negativeBackground
      color = AppTheme.colors.negativeAccent
      painterResource(Drawables.alertNegative)
    }
    AlertType.POSITIVE -> {
      backgroundColor = AppTheme.colors.positiveBackground
      color = AppTheme.colors.positiveAccent
      painterResource(Drawables.alertPositive)
    }
  }

  // Sizing the height to the content's minimum intrinsic height ties the card's height to its text
  // and icon rather than to the space available.
  Surface(
    modifier = Modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min),
    shape = RoundedCornerShape(4.dp),
    color = backgroundColor,
    elevation = 0.dp
  ) {
    // Accent strip along the leading edge of the card
    Canvas(modifier = Modifier
      .fillMaxWidth()
    ) {
      // The rect starts at the canvas origin and is 4dp wide, so it covers only the leading edge;
      // at a density of 2 it is 8px wide and as tall as the canvas. The rest of the canvas stays
      // transparent, and the Row is drawn on top of it.
      drawRect(color, size = Size(4.dp.toPx(), size.height))
    }

    // The 18dp horizontal padding keeps the icon and text clear of the 4dp accent strip beneath
    // them.
    Row(
      modifier = Modifier
        .padding(horizontal = 18.dp, vertical = 14.dp)
    ) {
      Image(
        painter = alertIcon,
        contentDescription = null
      )
      Column(
        modifier = Modifier
          .padding(start = 14.dp)
      ) {
        Text(
          text = title,
          style = TextStyle(
            color = AppTheme.colors.titleText,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(Fonts.standard, FontWeight.Normal)),
            platformStyle = PlatformTextStyle(includeFontPadding = true)
          )
        )
        Text(
          modifier = Modifier
            .padding(top = 8.dp),
          text = body,
          color = AppTheme.colors.bodyText,
          style = TextStyle(
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(Fonts.standard, FontWeight.Normal)),
            platformStyle = PlatformTextStyle(includeFontPadding = true)
          )
        )
        Row(
          modifier = Modifier
            .padding(top = 18.dp)
        ) {
          // isNullOrEmpty skips both null and "", and smart-casts secondaryLabel to String for the
          // Text below.
          if (!secondaryLabel.isNullOrEmpty()) {
            Row {
              Text(
                text = secondaryLabel,
                modifier = Modifier.clickable { onClickSecondaryLabel?.invoke() },
                color = AppTheme.colors.linkText,
                style = TextStyle(
                  fontSize = 14.sp,
                  fontFamily = FontFamily(Font(Fonts.standard, FontWeight.Normal)),
                  platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
              )

              // The icon sits inside the secondary-label branch, so a non-null icon is never shown
              // without a non-empty secondaryLabel.
              if (icon != null) {
                Icon(
                  imageVector = icon,
                  contentDescription = null,
                  modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .align(Alignment.CenterVertically),
                  tint = AppTheme.colors.linkText
                )
              }
            }
          }
          // The 16dp start padding applies even when no secondary label precedes it. Because
          // padding comes before clickable, that gap is not part of the tap target.
          if (!primaryLabel.isNullOrEmpty()) {
            Text(
              text = primaryLabel,
              modifier = Modifier
                .padding(start = 16.dp)
                .clickable {
                  // With a null callback the label still responds to taps but does nothing.
                  onClickPrimaryLabel?.invoke()
                },
              color = AppTheme.colors.linkText,
              style = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(Fonts.primaryAction, FontWeight.Normal)),
                platformStyle = PlatformTextStyle(includeFontPadding = true)
              )
            )
          }
        }
      }
    }
  }
}
