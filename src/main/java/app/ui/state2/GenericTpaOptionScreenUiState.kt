/*
 * Immutable state for an option-list screen: title, optional content text, navigation and loading
 * flags, and the options.
 */
package app.ui.state2

import app.onboarding.model.TextResourceSet
import app.util3.ImmutableList

data class GenericTpaOptionScreenUiState(
    val title: String,
    val content: String? = null,
    val showBackButton: Boolean = true,
    val showCloseButton: Boolean = false,
    val isLoading: Boolean = false,
    val tpaOptions: ImmutableList<TextResourceSet> = ImmutableList(emptyList())
)
