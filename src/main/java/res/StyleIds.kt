package res

/**
 * The text styles the model items name. Each is a theme attribute whose value is a text appearance
 * (the model items resolve them with ofAttribute), so the text follows the screen's theme.
 */
object StyleIds {
    /** A title: the theme's large text appearance. */
    @JvmField val TextView_Title: Int = android.R.attr.textAppearanceLarge

    /** A smaller title: the theme's medium text appearance. */
    @JvmField val TextView_TitleSmall: Int = android.R.attr.textAppearanceMedium

    /** Primary body text: the theme's list item text appearance. */
    @JvmField val TextView_Primary: Int = android.R.attr.textAppearanceListItem

    /** Secondary body text: the theme's secondary list item text appearance. */
    @JvmField val TextView_Secondary: Int = android.R.attr.textAppearanceListItemSecondary
}
