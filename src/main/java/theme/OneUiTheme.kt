package theme

/** The OneUi theme under the name these files import; it is [app.ui.theme.OneUiTheme]. */
typealias OneUiTheme = app.ui.theme.OneUiTheme
