/*
 * Holds one lambda that renders CalroVioTopAppBar with an empty title and no subtitle.
 */
package app.calrovio.view

import androidx.compose.runtime.Composable

internal object UpdateSuccessComposables {
    val successDialogLambda = @Composable {
        CalroVioTopAppBar(
            onClickBack = { },
            title = "",
            showSubtitle = false
        )
    }
}
