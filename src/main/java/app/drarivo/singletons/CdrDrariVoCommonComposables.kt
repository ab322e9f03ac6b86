/*
 * Holds composable content as stored lambda values: a public back icon tinted from the app theme,
 * and two private lambdas that place the page-loading and page-loading-error content inside the
 * theme's horizontal page gutter.
 */
package app.drarivo.singletons

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import icons.IconResources

internal object CdrDrariVoCommonComposables {

  /**
   * Because it is a value, not a function, it can be passed straight to any slot parameter that
   * takes a composable lambda.
   */
  val backIconLambda = @Composable {
    Icon(
      painter = painterResource(id = IconResources.ic_back),
      contentDescription = "back",
      tint = AppTheme.colors.iconColor()
    )
  }

  private val contentLambda = @Composable {
    showPageLoadingError(
      modifier = Modifier.padding(horizontal = AppTheme.space.pageGutter)
    )
  }

  private val dividerLambda = @Composable {
    showPageLoading(
      modifier = Modifier.padding(horizontal = AppTheme.space.pageGutter)
    )
  }
}
