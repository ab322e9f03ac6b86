/*
 * Maps each colour name used in these files to the app's colour resource id of the same name, so
 * callers can refer to palette.ColorRes instead of the app's R class. The values are plain Int
 * resource ids. A caller turns one into an actual colour by looking it up through a Context or its
 * resources.
 */
package palette

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val DarkBrown: Int = au.com.valrevan.R.color.DarkBrown
    @JvmField val LINK_TEXT: Int = au.com.valrevan.R.color.LINK_TEXT
    @JvmField val SwatchGreen: Int = au.com.valrevan.R.color.SwatchGreen
    @JvmField val SwatchRed: Int = au.com.valrevan.R.color.SwatchRed
    @JvmField val TOOLBAR_BACKGROUND: Int = au.com.valrevan.R.color.TOOLBAR_BACKGROUND
    @JvmField val errorToastColor: Int = au.com.valrevan.R.color.errorToastColor
    @JvmField val featureIconTint: Int = au.com.valrevan.R.color.featureIconTint
    @JvmField val highlightBackground: Int = au.com.valrevan.R.color.highlightBackground
    @JvmField val interact_secondary_negative_foreground: Int = au.com.valrevan.R.color.interact_secondary_negative_foreground
    @JvmField val interact_secondary_positive_foreground: Int = au.com.valrevan.R.color.interact_secondary_positive_foreground
    @JvmField val navIconColor: Int = au.com.valrevan.R.color.navIconColor
    @JvmField val negative: Int = au.com.valrevan.R.color.negative
    @JvmField val neutral: Int = au.com.valrevan.R.color.neutral
    @JvmField val positive: Int = au.com.valrevan.R.color.positive
    @JvmField val pulse: Int = au.com.valrevan.R.color.pulse
    @JvmField val sheetItemIcon: Int = au.com.valrevan.R.color.sheetItemIcon
    @JvmField val systemBarColor: Int = au.com.valrevan.R.color.systemBarColor
    @JvmField val themeColor: Int = au.com.valrevan.R.color.themeColor
}
