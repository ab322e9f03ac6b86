package security2

/**
 * The level the options screen was opened for, as the presenters read it; no level reads as empty,
 * which matches no browsers.
 */
val SecurityOptionsView.selectedLevel: String
    get() = getSelectedLevel().orEmpty()
