package illustrations

/** The illustrations that these screens name; each is the app's drawable of the same meaning. */
object IllustrationResources {
    /** The illustration of a live chat that could not be started. */
    @JvmField val liveChatError: Int = au.com.valrevan.R.drawable.live_chat_error_illustration

    /** The general error illustration. */
    @JvmField val errorIllustration: Int = au.com.valrevan.R.drawable.error_illustration
}
