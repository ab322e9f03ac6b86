/*
 * Holds colour resource ids as plain static fields for Java callers, grouped by state: text,
 * background and accent colours.
 */
package palette

/** The colours that these files name; each is the app's resource of the same name. */
object ColorIds {
    /**
     * Paired colours for credit and debt amounts.
     */
    @JvmField val DYNAMIC_COLOR_CREDIT: Int = au.com.valrevan.R.color.DYNAMIC_COLOR_CREDIT
    @JvmField val DYNAMIC_COLOR_DEBT: Int = au.com.valrevan.R.color.DYNAMIC_COLOR_DEBT
    /**
     * The error state's background, accent and text colours.
     */
    @JvmField val errorBackground: Int = au.com.valrevan.R.color.errorBackground
    @JvmField val errorColor: Int = au.com.valrevan.R.color.errorColor
    @JvmField val errorText: Int = au.com.valrevan.R.color.errorText
    /**
     * The info state's background and accent colours; this state has no text colour of its own.
     */
    @JvmField val infoBackground: Int = au.com.valrevan.R.color.infoBackground
    @JvmField val infoColor: Int = au.com.valrevan.R.color.infoColor
    /**
     * Colours for links and for neutral text.
     */
    @JvmField val link: Int = au.com.valrevan.R.color.link
    @JvmField val neutralText: Int = au.com.valrevan.R.color.neutralText
    /**
     * The success state's background, accent and text colours.
     */
    @JvmField val successBackground: Int = au.com.valrevan.R.color.successBackground
    @JvmField val successColor: Int = au.com.valrevan.R.color.successColor
    @JvmField val successText: Int = au.com.valrevan.R.color.successText
    /**
     * The warning state's background, accent and text colours.
     */
    @JvmField val warningBackground: Int = au.com.valrevan.R.color.warningBackground
    @JvmField val warningColor: Int = au.com.valrevan.R.color.warningColor
    @JvmField val warningText: Int = au.com.valrevan.R.color.warningText
}
