/*
 * Holds composables for the search info modal. infoLambda draws only a spacer styled as a sheet
 * handle, taking its padding, colour, shape and size from AppTheme. A private lambda builds
 * SearchInfoModalState from Strings values and passes it to SearchInfoModal with a dismiss
 * callback.
 */
package search.filters.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources3.Strings
import app.ui.theme.AppTheme

object SearchInfoModalComposables {
    val infoLambda: @Composable () -> Unit = { infoModalBody() }
    private val filterLambda: @Composable () -> Unit = { infoModalSheet() }

    @Composable
    private fun infoModalBody() {
        // Padding comes before background, so the vertical padding stays outside the coloured
        // handle shape, and size then fixes the handle's drawn width and height.
        Spacer(
            modifier =
                Modifier
                    .padding(
                        vertical = AppTheme.space.handleVerticalPadding(),
                    )
                    .background(AppTheme.colors.handle(), AppTheme.shape.handle())
                    .size(
                        width = AppTheme.space.handleWidth(),
                        height = AppTheme.space.handleHeight(),
                    ),
        )
    }

    @Composable
    private fun infoModalSheet() {
        val state = SearchInfoModalState(
            title = Strings.searchInfoTitle,
            message = Strings.searchInfoNumberList,
            descriptionActionList = Strings.searchInfoActionList,
            descriptionExamples = Strings.searchInfoExamples,
            primaryButtonTitle = Strings.searchInfoPrimaryButton,
            tertiaryButtonTitle = Strings.searchInfoTertiaryButton,
        )
        SearchInfoModal(
            state,
            ::onDismiss,
        )
    }

    /**
     * This is passed as the modal's dismiss callback; its body is empty, so dismissing triggers
     * nothing here.
     */
    private fun onDismiss() {}
}
