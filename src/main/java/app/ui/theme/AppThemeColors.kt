package app.ui.theme

/** The theme's colours under the name the chat composables give them. */
typealias AppThemeColors = AppColors
