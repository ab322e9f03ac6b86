/*
 * A sealed model of the two kinds of landing entries that SearchLandingItem draws, where the
 * subtype chooses the layout and whether a filter line or trailing icon can appear.
 */
package app.search.compose

import androidx.annotation.DrawableRes

sealed class SearchLandingItemData {
    abstract val keyword: String
    @get:DrawableRes abstract val leadingIcon: Int
    abstract val leadingIconContentDescription: String
    /**
     * Defaults to null, and only DefaultSearchSuggestion overrides it.
     */
    open val trailingIcon: SearchLandingTrailingIcon? = null

    data class AccountSearchSuggestion(
        override val keyword: String,
        @DrawableRes override val leadingIcon: Int,
        override val leadingIconContentDescription: String,
        val filter: String
    ) : SearchLandingItemData()

    data class DefaultSearchSuggestion(
        override val keyword: String,
        @DrawableRes override val leadingIcon: Int,
        override val leadingIconContentDescription: String,
        override val trailingIcon: SearchLandingTrailingIcon?
    ) : SearchLandingItemData() {
        /**
         * Prints "Default(" instead of the class name, while equals and hashCode stay data-class
         * generated.
         */
        override fun toString(): String {
            return "Default(keyword=$keyword, " +
                "leadingIcon=$leadingIcon, " +
                "leadingIconContentDescription=$leadingIconContentDescription, " +
                "trailingIcon=$trailingIcon)"
        }
    }
}
