package theme

/** The design system's theme under the name the facility tiles import; it is [app.ui.theme.MqTheme]. */
typealias DesignTheme = app.ui.theme.MqTheme
