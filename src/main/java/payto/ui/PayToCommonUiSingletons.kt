package payto.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.icons.IconResources
import app.ui.theme.AppTheme

/**
 * Keeps composable lambdas as object properties, so each lambda is created once and the same
 * instance is shared by every caller. The public back and edit lambdas draw icons from
 * IconResources, tinted with AppTheme colours and given fixed content descriptions. The private
 * lambdas call PayToAppBar, PayToClientActionProgress and DetailItem with literal arguments, such
 * as the title "Title" and a single DetailData.
 */
object PayToCommonUiSingletons {
    val backIconLambda : @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(IconResources.icBack),
                contentDescription = "back",
                tint = AppTheme.colors.navigationIcon
            )
        }

    private val titleLambda : @Composable () -> Unit =
        @Composable {
            PayToAppBar(title = "Title", onClickBack = {})
        }

    private val dividerLambda : @Composable () -> Unit =
        @Composable {
            PayToClientActionProgress()
        }

    val editFromAccountLambda : @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(IconResources.icEdit),
                contentDescription = "edit from account",
                tint = AppTheme.colors.actionIcon
            )
        }

    private val detailsTitleLambda : @Composable () -> Unit =
        @Composable {
            DetailItem(Modifier, "Title", true, *arrayOf(DetailData(currentValue = "Details", changingValue = "Old Details")))
        }
}
