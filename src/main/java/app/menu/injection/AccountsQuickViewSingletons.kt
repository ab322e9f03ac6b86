package app.menu.injection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import theme.AppTheme

/**
 * Holds the label composable as one shared value, so every use gets the same lambda instance.
 */
internal object AccountsQuickViewSingletons {

    /**
     * Label content of the text button on the accounts quick view screen.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.quickViewButtonText),
            color = AppTheme.colors.textButtonColor(),
        )
    }
}
