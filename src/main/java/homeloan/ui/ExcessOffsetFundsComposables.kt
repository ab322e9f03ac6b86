/*
 * Supplies the composable pieces of an excess offset funds screen: a back icon, a heading, an
 * offset accounts title and two option rows. Each public lambda is stored once as a val and
 * forwards to a private composable that reads its text and icon from resources and styles it with
 * AppTheme colours, typography and spacing. Four of the lambdas take a LazyItemScope receiver, so
 * they can only run inside a lazy list item. The back icon lambda has no receiver and can run
 * anywhere.
 */
package homeloan.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import icons.IconResources

internal object ExcessOffsetFundsComposables {

  /**
   * Unlike the other lambdas this one has no LazyItemScope receiver, so it can be invoked outside
   * a lazy list item.
   */
  val backIconLambda: @Composable () -> Unit = { backIconItem() }

  val excessFundsTextLambda: @Composable LazyItemScope.() -> Unit = { excessFundsTextItem() }

  val offsetAccountsTitleLambda: @Composable LazyItemScope.() -> Unit = { offsetAccountsTitleItem() }

  val actionButtonLambda: @Composable LazyItemScope.() -> Unit = { actionButtonItem() }

  val footerTextLambda: @Composable LazyItemScope.() -> Unit = { footerTextItem() }

  @Composable
  private fun backIconItem() {
    Icon(
      painter = painterResource(IconResources.back),
      contentDescription = "back",
      tint = AppTheme.colors.iconPrimary,
    )
  }

  @Composable
  private fun LazyItemScope.excessFundsTextItem() {
    val headingText = stringResource(StringRes.excessFundsHeading)

    Text(
      text = headingText,
      modifier = Modifier
        .padding(horizontal = 24.dp)
        .padding(top = 32.dp),
      color = AppTheme.colors.textPrimary,
      style = AppTheme.typography.headline,
    )
  }

  @Composable
  private fun LazyItemScope.offsetAccountsTitleItem() {
    val titleText = stringResource(StringRes.offsetAccountsTitle)

    Text(
      text = titleText,
      modifier = Modifier.padding(
        horizontal = 24.dp,
        vertical = AppTheme.space.medium,
      ),
      color = AppTheme.colors.textPrimary,
      style = AppTheme.typography.subtitle,
    )
  }

  @Composable
  private fun LazyItemScope.actionButtonItem() {
    ExcessOption(
      icon = painterResource(IconResources.actionButtonIcon),
      text = stringResource(StringRes.actionButtonText),
    )
  }

  @Composable
  private fun LazyItemScope.footerTextItem() {
    // Apart from its icon and text, this row differs from actionButtonItem only by the extra 16dp
    // of top padding.
    ExcessOption(
      modifier = Modifier.padding(top = 16.dp),
      icon = painterResource(IconResources.footerIcon),
      text = stringResource(StringRes.footerText),
    )
  }
}
