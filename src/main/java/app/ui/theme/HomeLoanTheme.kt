package app.ui.theme

/** The home loan screens' theme under the name they import: the app's [AppTheme] (colours, type, spacing, shapes). */
typealias HomeLoanTheme = AppTheme
