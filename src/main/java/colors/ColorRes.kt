/*
 * Gives callers the app's colour resource ids as static fields: @JvmField lets Java read
 * ColorRes.link directly, without a getter. The values are ids, not colours, and become colours
 * only through a lookup such as ColorLookup.getColor. The fields are not const, so Java cannot use
 * them as switch case labels.
 */
package colors

/** The colours and drawables that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val Q: Int = au.com.valrevan.R.color.Q
    @JvmField val Y: Int = au.com.valrevan.R.color.Y
    @JvmField val barBackground: Int = au.com.valrevan.R.color.barBackground
    @JvmField val clickableText: Int = au.com.valrevan.R.color.clickableText
    @JvmField val colorAxisLine: Int = au.com.valrevan.R.color.colorAxisLine
    @JvmField val colorAxisText: Int = au.com.valrevan.R.color.colorAxisText
    @JvmField val colorCr: Int = au.com.valrevan.R.color.colorCr
    @JvmField val colorDr: Int = au.com.valrevan.R.color.colorDr
    @JvmField val colorHighlight: Int = au.com.valrevan.R.color.colorHighlight
    /**
     * colorNegative and colorPositive are their own resources, apart from negativeAmount further
     * down.
     */
    @JvmField val colorNegative: Int = au.com.valrevan.R.color.colorNegative
    @JvmField val colorNet: Int = au.com.valrevan.R.color.colorNet
    @JvmField val colorPositive: Int = au.com.valrevan.R.color.colorPositive
    @JvmField val copiedToastColor: Int = au.com.valrevan.R.color.copiedToastColor
    /**
     * defaultAmount here and amountDefault in colors.ColorIds point at two different resources, as
     * do negativeAmount here and amountNegative there.
     */
    @JvmField val defaultAmount: Int = au.com.valrevan.R.color.defaultAmount
    @JvmField val highlight: Int = au.com.valrevan.R.color.highlight
    /**
     * iconDefault and iconTint are separate resources, and colors.ColorIds names yet another,
     * icon_tint.
     */
    @JvmField val iconDefault: Int = au.com.valrevan.R.color.iconDefault
    @JvmField val iconTint: Int = au.com.valrevan.R.color.iconTint
    @JvmField val impactBackground: Int = au.com.valrevan.R.color.impactBackground
    /**
     * link and linkColor are separate resources, as are statusBar and statusBarColor further down.
     */
    @JvmField val link: Int = au.com.valrevan.R.color.link
    @JvmField val linkColor: Int = au.com.valrevan.R.color.linkColor
    @JvmField val locationServicesTheme: Int = au.com.valrevan.R.color.locationServicesTheme
    @JvmField val negativeAmount: Int = au.com.valrevan.R.color.negativeAmount
    @JvmField val notificationLight: Int = au.com.valrevan.R.color.notificationLight
    @JvmField val overBudget: Int = au.com.valrevan.R.color.overBudget
    @JvmField val payeeFabBackground: Int = au.com.valrevan.R.color.payeeFabBackground
    @JvmField val prediction: Int = au.com.valrevan.R.color.prediction
    @JvmField val predictionLabelText: Int = au.com.valrevan.R.color.predictionLabelText
    @JvmField val reportsThemeColor: Int = au.com.valrevan.R.color.reportsThemeColor
    /**
     * screenBackground and screen_background are two separate resources; using one never gives the
     * other's colour.
     */
    @JvmField val screenBackground: Int = au.com.valrevan.R.color.screenBackground
    @JvmField val screen_background: Int = au.com.valrevan.R.color.screen_background
    @JvmField val seekBarBackground: Int = au.com.valrevan.R.color.seekBarBackground
    @JvmField val seekBarMarker: Int = au.com.valrevan.R.color.seekBarMarker
    @JvmField val seekBarProgress: Int = au.com.valrevan.R.color.seekBarProgress
    @JvmField val selectedBackground: Int = au.com.valrevan.R.color.selectedBackground
    @JvmField val statusBar: Int = au.com.valrevan.R.color.statusBar
    @JvmField val statusBarColor: Int = au.com.valrevan.R.color.statusBarColor
    @JvmField val swipe_closed_background: Int = au.com.valrevan.R.color.swipe_closed_background
    @JvmField val swipe_open_background: Int = au.com.valrevan.R.color.swipe_open_background
    @JvmField val system_bar_background: Int = au.com.valrevan.R.color.system_bar_background
    /**
     * textSelected and textUnselected are separate resources, so changing one leaves the other as
     * it is.
     */
    @JvmField val textSelected: Int = au.com.valrevan.R.color.textSelected
    @JvmField val textUnselected: Int = au.com.valrevan.R.color.textUnselected
    @JvmField val toolbarExpandedBackground: Int = au.com.valrevan.R.color.toolbarExpandedBackground
    /**
     * withinBudget and overBudget are separate resources with no link between them here.
     */
    @JvmField val withinBudget: Int = au.com.valrevan.R.color.withinBudget
    @JvmField val zeroLine: Int = au.com.valrevan.R.color.zeroLine
    @JvmField val loginText: Int = au.com.valrevan.R.color.loginText
    @JvmField val white: Int = au.com.valrevan.R.color.white
}
