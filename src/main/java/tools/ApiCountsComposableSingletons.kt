/*
 * Holds the top bar's title and back-icon content as composable lambdas stored in object
 * properties. This means the same lambda instances are passed to TopAppBar and IconButton on every
 * recomposition.
 */
package tools

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import icons.R

object ApiCountsComposableSingletons {

    //Title
    val titleLambda = @Composable {
        TitleContent()
    }

    @Composable
    private fun TitleContent() {
        Text("Api Counts")
    }

    // Back Icon
    val backIconLambda = @Composable {
        BackIconContent()
    }

    @Composable
    private fun BackIconContent() {
        // The icon is tinted onPrimary to match the primary background that AppBarContent gives
        // the bar.
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = "Back",
            tint = AppTheme.colors.onPrimary
        )
    }

}
