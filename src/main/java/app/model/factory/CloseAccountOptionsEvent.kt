/*
 * Events the close-options screen emits: leave it, or review a chosen close option.
 */
package app.model.factory

import app.termdeposit.ui.CloseAccountOption

sealed interface CloseAccountOptionsEvent {
    object Back : CloseAccountOptionsEvent
    data class Review(
        val selectedOption: CloseAccountOption,
    ) : CloseAccountOptionsEvent
}
