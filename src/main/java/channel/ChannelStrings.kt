package channel

/** The channel screens' strings that the security settings list names; each is the app's resource of the same name. */
object ChannelStrings {
    @JvmField val settings_mortgages: Int = au.com.valrevan.R.string.settings_mortgages
}
