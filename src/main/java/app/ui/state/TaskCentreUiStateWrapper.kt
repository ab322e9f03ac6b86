package app.ui.state

/** The tasks tab's state and its callbacks, as the business dashboard's navigation item names them. */
typealias TaskCentreUiStateWrapper = MboTaskCentreUiStateWrapper
