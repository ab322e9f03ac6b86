/*
 * Each constant pairs a navigation description and icon with an optional second action; only
 * CloseAndMinimise sets one.
 */
package app.chat.composables

import app.compose.DrawableIds
import app.res.ids.AttrIds

enum class NavAction(
    val navDescription: String,
    val navResId: Int,
    val actionDescription: String = "",
    val actionResId: Int? = null
) {
    None("", DrawableIds.back),
    Back("Back", DrawableIds.back),
    Close("Close", DrawableIds.close),
    CloseAndMinimise("Close", DrawableIds.close, "Minimise", AttrIds.minimise);
}
