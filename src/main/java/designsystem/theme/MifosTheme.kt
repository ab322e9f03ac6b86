package designsystem.theme

/**
 * The app's Compose theme under the name the payment review screen uses: the same theme object,
 * so its colours, type and spacing are the ones every other screen reads.
 */
typealias MifosTheme = app.ui.theme.AppTheme
