/*
 * Maps readable names to the app's colour and drawable resource ids so Kotlin and Java code can
 * share them. Each @JvmField val is read from the app's R class when the object first loads. Java
 * callers read it as a plain static field, without calling a getter.
 */
package design

/** The colours and drawables that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val TextHighlight: Int = au.com.valrevan.R.color.TextHighlight
    @JvmField val background: Int = au.com.valrevan.R.color.background
    @JvmField val backgroundDefault: Int = au.com.valrevan.R.color.backgroundDefault
    @JvmField val backgroundSecondary: Int = au.com.valrevan.R.color.backgroundSecondary
    @JvmField val backgroundTertiary: Int = au.com.valrevan.R.color.backgroundTertiary
    /**
     * A drawable id, not a colour, so it goes to drawable lookups. The same holds for
     * productLabelBackground and screenBackground.
     */
    @JvmField val cashProductLabelBackground: Int = au.com.valrevan.R.drawable.cash_product_label_background
    @JvmField val cashProductLabelText: Int = au.com.valrevan.R.color.cashProductLabelText
    @JvmField val contentIconTint: Int = au.com.valrevan.R.color.contentIconTint
    @JvmField val errorToastColor: Int = au.com.valrevan.R.color.errorToastColor
    @JvmField val highlight: Int = au.com.valrevan.R.color.highlight
    @JvmField val iconTint: Int = au.com.valrevan.R.color.iconTint
    @JvmField val indicatorDefault: Int = au.com.valrevan.R.color.indicatorDefault
    @JvmField val indicatorSecondary: Int = au.com.valrevan.R.color.indicatorSecondary
    @JvmField val indicatorTertiary: Int = au.com.valrevan.R.color.indicatorTertiary
    @JvmField val navigationIconTint: Int = au.com.valrevan.R.color.navigationIconTint
    @JvmField val productLabelBackground: Int = au.com.valrevan.R.drawable.product_label_background
    @JvmField val productLabelText: Int = au.com.valrevan.R.color.productLabelText
    /**
     * Refers to R.drawable.screen_background, so it has to be resolved as a drawable, not a
     * colour.
     */
    @JvmField val screenBackground: Int = au.com.valrevan.R.drawable.screen_background
    @JvmField val toolbarBackground: Int = au.com.valrevan.R.color.toolbarBackground
    /**
     * Uses the same snake_case name as its resource, unlike the camelCase entries above it.
     */
    @JvmField val link_color: Int = au.com.valrevan.R.color.link_color
    @JvmField val disabled_text_color: Int = au.com.valrevan.R.color.disabled_text_color
}
