/*
 * Holds one shared composable that draws the themed back icon for an app bar navigation slot.
 */
package app.cvv

import icons.IconResources
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import theme.AppTheme

/**
 * Singleton holder for the back navigation icon composable.
 */
internal object ActivateCardAppBarSingletons {
    /**
     * Built once with the object, so every caller reuses the same lambda instance rather than a
     * new one per composition.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.backIcon),
            contentDescription = "back",
            tint = AppTheme.colors.navigationIcon()
        )
    }
}
