/*
 * Trailing icon settings, where onClickIcon receives the item's keyword.
 */
package app.search.compose

import androidx.annotation.DrawableRes

data class SearchLandingTrailingIcon(
    @DrawableRes val iconId: Int,
    val iconRotateAngle: Float?,
    val iconContentDescription: String,
    val onClickIcon: (String) -> Unit
)
