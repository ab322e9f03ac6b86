/*
 * Builds list rows in Jetpack Compose. MqDefaultRow fixes the title styling and forwards the rest
 * to MqRow. MqRow lays out, left to right, an optional leading icon, an optional checkbox, a
 * weighted text column, an optional action slot and an optional trailing icon, with an optional
 * divider underneath. The text column writes its measured pixel height into remembered state. Both
 * icons read that state, so after layout they recompose to match the text's height.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import mqui.compose.MqDivider
import app.ui.theme.MqTheme

/**
 * Passes body typography, primary text color, unlimited lines and clipping as the title style. It
 * leaves subtitle, checkbox, extra content, click label and divider slot at MqRow's defaults.
 * Unlike MqRow, it turns both image flags on by default, but each icon still shows only when its
 * resource id is non-null.
 */
@Composable
fun MqDefaultRow(
  modifier: Modifier = Modifier,
  rowWeight: Dp =
      MqTheme.space.m,
  rowPadding: PaddingValues = PaddingValues(
    vertical = MqTheme.space.s
  ),
  text: String,
  titleAccess: String? = null,
  isLeadingImage: Boolean = true,
  leadingImage: Int? = null,
  leadingImageAccess: String? = null,
  isTrailingImage: Boolean = true,
  trailingImage: Int? = null,
  trailingPadding: Float? = null,
  onClick: (() -> Unit)? = null,
  trailingImageAccess: String? = null,
  showDivider: Boolean = false,
  action: (@Composable () -> Unit)? = null,
) {
  MqRow(
    modifier = modifier,
    rowWeight = rowWeight,
    rowPadding = rowPadding,
    text = text,
    titleAccess = titleAccess,
    titleStyle = MqTheme.typography.body,
    titleColor = MqTheme.colors.textPrimary,
    titleMaxLines = Int.MAX_VALUE,
    titleOverFlow = TextOverflow.Clip,
    isLeadingImage = isLeadingImage,
    leadingImage = leadingImage,
    leadingImageAccess = leadingImageAccess,
    isTrailingImage = isTrailingImage,
    trailingImage = trailingImage,
    trailingPadding = trailingPadding,
    onClick = onClick,
    trailingImageAccess = trailingImageAccess,
    showDivider = showDivider,
    action = action,
  )
}

/**
 * Each optional part is drawn only when its flag is true. The leading and trailing icons also need
 * a non-null id, and the subtitle needs non-empty text. isCheckbox and isExtraContent depend on
 * their flags alone.
 */
@Composable
fun MqRow(
  modifier: Modifier = Modifier,
  rowWeight: Dp =
    MqTheme.space.m,
  rowPadding: PaddingValues = PaddingValues(
    vertical = MqTheme.space.s
  ),
  text: String,
  titleAccess: String? = null,
  titleStyle: TextStyle = MqTheme.typography.body,
  titleColor: Color = MqTheme.colors.textPrimary,
  titleMaxLines: Int = Int.MAX_VALUE,
  titleOverFlow: TextOverflow = TextOverflow.Clip,
  isSubTitle: Boolean = false,
  subTitle: String? = null,
  subTitleStyle: TextStyle = MqTheme.typography.bodySmall,
  subTitleColor: Color = MqTheme.colors.textSecondary,
  subTitleMaxLines: Int = Int.MAX_VALUE,
  subTitleOverFlow: TextOverflow = TextOverflow.Clip,
  isExtraContent: Boolean = false,
  extraContent: (@Composable () -> Unit)? = null,
  isLeadingImage: Boolean = false,
  leadingImage: Int? = null,
  leadingImageAccess: String? = null,
  isCheckbox: Boolean = false,
  checkboxState: CheckboxDefaults = CheckboxDefaults.CheckboxState(isChecked = false),
  onCheckedChange: ((Boolean) -> Unit)? = null,
  isTrailingImage: Boolean = false,
  trailingImage: Int? = null,
  trailingPadding: Float? = null,
  onClick: (() -> Unit)? = null,
  onClickLabel: String? = null,
  trailingImageAccess: String? = null,
  showDivider: Boolean = false,
  action: (@Composable () -> Unit)? = null,
  divider: (@Composable () -> Unit)? = null,
) {
  // Starting height used before the text column has been measured. The dp value is converted to
  // pixels and truncated by toInt, so 16.dp at density 2.5 gives 40 px.
  val initialHeight = with(LocalDensity.current) { MqTheme.space.m.toPx().toInt() }
  // Measured height of the text column; the leading and trailing images follow it
  var columnHeight by remember { mutableIntStateOf(initialHeight) }
  // rowWeight is used as horizontal padding on this Column, so the row and the divider below it
  // are inset by the same amount.
  Box(modifier = modifier) {
    Column(modifier = Modifier.padding(horizontal = rowWeight)) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(rowPadding),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        if (isLeadingImage && leadingImage != null) {
          // The box is at least as tall as the text column, while Box keeps the icon at its
          // top-start corner. With wrapped text, the icon therefore stays level with the first
          // line instead of being centered by the Row.
          Box(
            modifier = Modifier
              .padding(end = MqTheme.space.xs)
              .defaultMinSize(minHeight = with(LocalDensity.current) { columnHeight.toDp() }),
          ) {
            Icon(
              painter = painterResource(id = leadingImage),
              contentDescription = leadingImageAccess,
              modifier = Modifier.padding(top = MqTheme.space.xxs, bottom = MqTheme.space.xxs),
              tint = MqTheme.colors.iconPrimary,
            )
          }
        }
        // The checkbox comes after the leading icon and before the text, and it is shown whenever
        // the flag is set.
        if (isCheckbox) {
          MqCheckmark(
            modifier = Modifier.padding(end = MqTheme.space.xs),
            checkboxState = checkboxState,
            onCheckedChange = onCheckedChange,
          )
        }
        // weight(1f) gives the text column all the width left after the fixed-size children. Each
        // layout pass writes its height into columnHeight, and a changed value recomposes the icon
        // sizing.
        Column(
          modifier = Modifier
            .weight(1f)
            .onGloballyPositioned { columnHeight = it.size.height },
        ) {
          // Together with the closing spacer, this pads the text column by xxs above and below,
          // and that padding counts toward the measured height.
          Spacer(modifier = Modifier.height(MqTheme.space.xxs))
          Text(
            text = text,
            modifier = Modifier
              .fillMaxWidth()
              .semantics { contentDescription = titleAccess ?: text },
            color = titleColor,
            overflow = titleOverFlow,
            maxLines = titleMaxLines,
            style = titleStyle,
          )
          // The null-or-empty check also smart-casts subTitle to a non-null String for the Text
          // call.
          if (isSubTitle && !subTitle.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(MqTheme.space.xxs))
            Text(
              text = subTitle,
              modifier = Modifier.fillMaxWidth(),
              color = subTitleColor,
              overflow = subTitleOverFlow,
              maxLines = subTitleMaxLines,
              style = subTitleStyle,
            )
          }
          // The spacer is added whenever the flag is set, even if extraContent is null.
          if (isExtraContent) {
            Spacer(modifier = Modifier.height(MqTheme.space.xxs))
            extraContent?.invoke()
          }
          Spacer(modifier = Modifier.height(MqTheme.space.xxs))
        }
        // The action slot sits directly after the text column, with no spacing of its own.
        action?.invoke()
        if (isTrailingImage && trailingImage != null) {
          Spacer(modifier = Modifier.width(MqTheme.space.xxs))
          // The icon's height follows the text column. trailingPadding is used as a rotation angle
          // in degrees, defaulting to 0 when null, and it affects drawing only, not layout. The
          // click handler is attached to this icon alone, so a row without a trailing icon ignores
          // onClick.
          Icon(
            painter = painterResource(id = trailingImage),
            contentDescription = trailingImageAccess,
            modifier = Modifier
              .rotate(trailingPadding ?: 0f)
              .height(with(LocalDensity.current) { columnHeight.toDp() })
              .then(
                if (onClick != null) {
                  Modifier.clickable(onClickLabel = onClickLabel) { onClick() }
                } else {
                  Modifier
                }
              ),
            tint = MqTheme.colors.iconPrimary,
          )
        }
      }
      // The divider is drawn below the Row inside the padded Column. A supplied divider slot
      // replaces MqDivider.
      if (showDivider) {
        if (divider != null) {
          divider()
        } else {
          MqDivider(modifier = Modifier)
        }
      }
    }
  }
}
