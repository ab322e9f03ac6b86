/*
 * Names the colour ids, plus one style id, that these files use, as @JvmField constants, so Java
 * reads each one as a static field of ColorRes. The values are resource ids, not colours: a caller
 * must resolve them through a Context or Resources before painting with them.
 */
package app.resources5

/** The colours and styles that these files name; each is the app's resource of the same name. */
object ColorRes {
    /**
     * Field names follow the resource names as they stand, so camel case and snake case sit side
     * by side; renaming a field also renames the static field that Java callers see.
     */
    @JvmField val accountDetailLabel: Int = au.com.valrevan.R.color.accountDetailLabel
    @JvmField val accountDetailValue: Int = au.com.valrevan.R.color.accountDetailValue
    @JvmField val amount_text: Int = au.com.valrevan.R.color.amount_text
    @JvmField val body: Int = au.com.valrevan.R.color.body
    @JvmField val body_text: Int = au.com.valrevan.R.color.body_text
    /**
     * Holds a style resource id (R.style), not a colour id. The object's name does not limit which
     * kind of id a field holds.
     */
    @JvmField val bottomSheetTheme: Int = au.com.valrevan.R.style.bottomSheetTheme
    @JvmField val colorPrimaryBlue: Int = au.com.valrevan.R.color.colorPrimaryBlue
    @JvmField val colorPrimaryMagenta: Int = au.com.valrevan.R.color.colorPrimaryMagenta
    @JvmField val colorSubButton: Int = au.com.valrevan.R.color.colorSubButton
    @JvmField val highlight: Int = au.com.valrevan.R.color.highlight
    @JvmField val iconSecondary: Int = au.com.valrevan.R.color.iconSecondary
    @JvmField val iconWarning: Int = au.com.valrevan.R.color.iconWarning
    @JvmField val infoPopupColor: Int = au.com.valrevan.R.color.infoPopupColor
    /**
     * Despite its name, labelStyle holds a colour id (R.color), and so does valueStyle below.
     */
    @JvmField val labelStyle: Int = au.com.valrevan.R.color.labelStyle
    @JvmField val labelTitle: Int = au.com.valrevan.R.color.labelTitle
    @JvmField val labelValue: Int = au.com.valrevan.R.color.labelValue
    @JvmField val linkText: Int = au.com.valrevan.R.color.linkText
    @JvmField val mb_systemYellow65: Int = au.com.valrevan.R.color.mb_systemYellow65
    @JvmField val messageText: Int = au.com.valrevan.R.color.messageText
    @JvmField val messageTextEmphasis: Int = au.com.valrevan.R.color.messageTextEmphasis
    @JvmField val rippleColor: Int = au.com.valrevan.R.color.rippleColor
    @JvmField val rowTitleColor: Int = au.com.valrevan.R.color.rowTitleColor
    @JvmField val statusBar: Int = au.com.valrevan.R.color.statusBar
    @JvmField val textPrimary: Int = au.com.valrevan.R.color.textPrimary
    @JvmField val textSecondary: Int = au.com.valrevan.R.color.textSecondary
    @JvmField val title: Int = au.com.valrevan.R.color.title
    @JvmField val tooltip_arrow: Int = au.com.valrevan.R.color.tooltip_arrow
    @JvmField val tooltip_background: Int = au.com.valrevan.R.color.tooltip_background
    @JvmField val transferBalanceText: Int = au.com.valrevan.R.color.transferBalanceText
    @JvmField val valueStyle: Int = au.com.valrevan.R.color.valueStyle
    @JvmField val x: Int = au.com.valrevan.R.color.x
    /** The payee editor's background when the payees and billers screen hosts it. */
    @JvmField val payeeEditBackground: Int = au.com.valrevan.R.color.listBackground
}
