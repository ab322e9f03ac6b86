/*
 * Immutable screen state that combines a title, navigation-button and loading flags, and optional
 * content, help-centre and accounts sections, each null by default.
 */
package app.ui.state2

data class GenericDetailsAndHelpScreenUiState(
    val title: String,
    val screenName: String? = null,
    val showBackButton: Boolean = true,
    val showCloseButton: Boolean = false,
    val isLoading: Boolean = false,
    val contentSection: ContentSection? = null,
    val showHelpCentreSection: Boolean = true,
    val helpCentreSection: HelpCentreSection? = null,
    val accountsSection: AccountsSection? = null
)
