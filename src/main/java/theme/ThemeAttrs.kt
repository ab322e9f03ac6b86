package theme

/** The tints (colour resources) and text appearances (style resources) of the direct debit tile. */
object ThemeAttrs {
    @JvmField val tooltipIconTint: Int = au.com.valrevan.R.color.tooltipIconTint
    @JvmField val helpIconTint: Int = au.com.valrevan.R.color.helpIconTint
    @JvmField val messageTextStyle: Int = au.com.valrevan.R.style.MessageText
    @JvmField val messageEmphasisStyle: Int = au.com.valrevan.R.style.MessageText_Emphasis
    @JvmField val errorDescriptionStyle: Int = res.StyleIds.TextView_Primary
}
