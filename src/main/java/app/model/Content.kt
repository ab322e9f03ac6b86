package app.model

import app.ui.typography.ActionItem2

/**
 * Sealed, so a `when` over Content needs no else branch while Text is the only variant.
 */
sealed class Content {

    data class Text(
        val content: ActionItem2
    ) : Content()
}
