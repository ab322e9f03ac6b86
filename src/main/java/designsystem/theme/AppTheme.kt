package designsystem.theme

/**
 * The app's Compose theme under the design system's package: the same theme object, so its
 * colours, type and spacing are the ones every other screen reads.
 */
typealias AppTheme = app.ui.theme.AppTheme
