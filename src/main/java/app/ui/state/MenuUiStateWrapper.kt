package app.ui.state

/** The menu tab's state and its callbacks, as the business dashboard's navigation item names them: [MboMenuUiState]. */
typealias MenuUiStateWrapper = MboMenuUiState
