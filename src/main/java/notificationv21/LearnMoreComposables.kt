/*
 * Supplies a lazy-list item that shows the learn-more text centered inside a padded box, styled
 * with the theme's text color and body typography.
 */
package notificationv21

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.IdGroupD
import app.ui.theme.AppTheme

internal object LearnMoreComposables {

    /**
     * The top padding uses the small space and the other three sides use medium, so the text sits
     * closer to whatever is above it than to its other edges.
     */
    val learnMoreContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(
                    start = AppTheme.space.medium(),
                    top = AppTheme.space.small(),
                    end = AppTheme.space.medium(),
                    bottom = AppTheme.space.medium(),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The string resource is looked up during composition, so it follows the current
            // resource configuration.
            Text(
                text = stringResource(IdGroupD.learnMoreText),
                color = AppTheme.colors.text(),
                style = AppTheme.typography.body(),
            )
        }
    }
}
