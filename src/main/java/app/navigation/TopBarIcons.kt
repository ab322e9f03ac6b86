package app.navigation

import app.compose.DrawableIds

/**
 * The icons of a top bar's navigation button, as drawable resource ids.
 */
object TopBarIcons {
    /** The close button of a screen that ends a flow. */
    val navigation: Int get() = DrawableIds.closeIcon
}
