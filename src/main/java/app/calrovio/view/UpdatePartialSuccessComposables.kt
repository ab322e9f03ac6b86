/*
 * Supplies three lazy-list item lambdas that place a partial-success message between two
 * full-width 16.dp spacers. Their LazyItemScope receiver type lets them be passed directly as item
 * content.
 */
package app.calrovio.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import app.resources5.ResourceIds
import androidx.compose.ui.unit.dp

internal object UpdatePartialSuccessComposables {
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(16.dp))
    }

    /**
     * Despite its name, this lambda shows the partial-success message string. With the spacer
     * above it, the text starts 16 + 16 = 32.dp below the preceding item.
     */
    val amountTextLambda: @Composable LazyItemScope.() -> Unit = {
        val cardSuccess : String = stringResource(ResourceIds.partialSuccessMessage)
        Text(
            text = cardSuccess,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body,
            modifier = Modifier.padding(top = 16.dp)
        )
    }

    /**
     * Same content as spacerItemLambda, but a separate instance.
     */
    val trailingSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(16.dp))
    }
}
