package app.ui.state

/** The accounts tab's scroll state, as the business dashboard names it: [DallaNoUiScrollState]. */
typealias AccountsUiScrollState = DallaNoUiScrollState
