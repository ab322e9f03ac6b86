package app.constants2

/**
 * The security score item's state under the name the settings screen state gives it: the view model
 * stores a [SecurityScoreItemUiState] there.
 */
typealias ScreenUiState = SecurityScoreItemUiState
