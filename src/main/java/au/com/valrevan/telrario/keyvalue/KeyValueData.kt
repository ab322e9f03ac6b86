package au.com.valrevan.telrario.keyvalue

import androidx.annotation.Keep

/**
 * Items compare equal only when every field here matches, tags included. valueContentDescription
 * defaults to whatever value was passed.
 */
@Keep
data class KeyValueData(
    val title: String,
    val value: CharSequence?,
    val valueContentDescription: CharSequence? = value,
    val isValueSingleLine: Boolean = false,
    val hint: String? = null,
    val resDrawableIcon: Int? = null,
    val resColorDrawableIconOverride: Int? = null,
    val iconSize: Int? = null,
    val keyValueViewStyle: Int? = null,
    val showBottomDivider: Boolean = false,
    val addExtraPaddingAtBottomWhenNoDivider: Boolean = true,
    val isEnabled: Boolean = true,
    val pillText: String = "",
    val pillColor: Int? = null,
    val pillText2: String = "",
    val line1IconResId: Int? = null,
    val tags: List<String>? = null,
    /** Shows the value at the title's text size, as the report's date rows do. */
    val isSmallValue: Boolean = false,
    val isLink: Boolean = false,
    /** Whether a chevron follows the value; the impact row draws none, so its rows pass false. */
    val showChevron: Boolean = false,
    /** A text appearance (style resource) for the value, over the row's own style. */
    val valueTextAppearance: Int? = null,
    /** A drawable resource shown after the value, such as an edit pencil. */
    val iconRight: Int? = null,
    /** A colour resource for the value's text. */
    val textColorPrimary: Int? = null,
    /** Whether the icon after the value lines up with its first line instead of its middle. */
    val showChevronTop: Boolean = false
)
