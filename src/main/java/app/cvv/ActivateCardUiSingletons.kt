/*
 * Keeps shared composable lambdas for the card activation UI: a themed text button label, an empty
 * slot, an already-active error and an invalid CVV bottom sheet that opens expanded.
 */
package app.cvv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import theme.AppTheme

/**
 * Singleton holder for the text button, empty content, error and bottom sheet lambdas.
 */
@OptIn(ExperimentalMaterialApi::class)
internal object ActivateCardUiSingletons {
    /**
     * Has a RowScope receiver so it fits a button's content slot; the label text comes from string
     * resources, and its colour comes from the theme.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.textButtonLabel),
            color = AppTheme.colors.textButton()
        )
    }

    val emptyContentLambda: @Composable () -> Unit = { }

    /**
     * The dismiss callback has an empty body, so dismissal is not acted on from here.
     */
    private val alreadyActiveLambda: @Composable () -> Unit = {
        CardActivationError(
            error = ActivateCardError.CARD_ALREADY_ACTIVE,
            onDismissRequest = ::onActionNoop
        )
    }

    /**
     * The state is remembered with Expanded as its initial value, so the sheet is open on first
     * composition and keeps its state across recompositions.
     */
    private val expandedSheetLambda: @Composable () -> Unit = {
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Expanded
        )
        InvalidCvvBottomSheet(sheetState = sheetState)
    }

    private fun onActionNoop() {}
}
