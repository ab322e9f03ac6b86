package app.ui.state

/** The accounts tab's state, as the business dashboard's navigation item names it: [DallaNoUiState]. */
typealias AccountsUiState = DallaNoUiState
