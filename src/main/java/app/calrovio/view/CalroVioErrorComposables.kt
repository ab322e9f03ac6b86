/*
 * Holds two composable lambdas for an error state. One lays out an illustration and a primary
 * message inside padding that the caller supplies. The other resolves a title and a secondary
 * message from string resources and passes them to CalroVioError.showCalroVioError with loading
 * turned off. Both read resources while composing, so they can only run inside a composition.
 */
package app.calrovio.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import resources.DrawableIds
import app.resources5.ResourceIds
import androidx.compose.ui.unit.dp

/**
 * Each lambda is a field of a singleton object, so it is built once and the same instance is
 * shared by every caller.
 */
internal object CalroVioErrorComposables {
    /**
     * The padding goes on the outer Box first, so everything inside stays within the area the
     * caller leaves free.
     */
    val paddingLambda = @Composable { paddingValues: PaddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // The 8.dp spacing adds to each child's own top padding, so the text starts 8 + 16 =
            // 24.dp below the image.
            Column(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A null contentDescription keeps this image out of accessibility announcements.
                // The 112.dp top padding pushes it well down the column.
                Image(
                    painter = painterResource(DrawableIds.errorIllustration),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 112.dp).wrapContentSize(),
                )

                val primaryMessage : String = stringResource(ResourceIds.calroVioErrorMessage)
                Text(
                    text = primaryMessage,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }

    /**
     * Both strings are resolved here, so the callee receives plain text rather than resource ids.
     */
    val errorDialogLambda = @Composable {
        val title: String = stringResource(ResourceIds.calroVioErrorTitle)
        val secondaryMessage: String = stringResource(ResourceIds.calroVioErrorSecondaryMessage)
        CalroVioError.showCalroVioError(
            showLoading = false,
            title = title,
            secondaryMessage = secondaryMessage,
            onPrimary = { },
            onSecondary = { },
            onTertiary = { }
        )
    }
}
