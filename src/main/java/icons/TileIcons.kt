package icons

/** The icons of the offset home loan tile's detail rows; each is an app drawable. */
object TileIcons {
    @JvmField val offsetLimitIcon: Int = au.com.valrevan.R.drawable.ic_dollar
    @JvmField val offsetLimitHelpIcon: Int = au.com.valrevan.R.drawable.help
    @JvmField val availableOffsetIcon: Int = au.com.valrevan.R.drawable.info
}
