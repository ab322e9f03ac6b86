package illustrations

/** The illustrations that these screens name; each is the app's drawable of the same meaning. */
object IllustrationResources {
    /** The illustration of a live chat that could not be started. */
    @JvmField val liveChatError: Int = au.com.valrevan.R.drawable.live_chat_error_illustration

    /** The general error illustration. */
    @JvmField val errorIllustration: Int = au.com.valrevan.R.drawable.error_illustration

    /** The financial assistance contact-us screens' illustration. */
    @JvmField val contactUsIllustration: Int = au.com.valrevan.R.drawable.live_chat_error_illustration

    /** Shown when a financial assistance application has expired. */
    @JvmField val expiredIllustration: Int = au.com.valrevan.R.drawable.retry_illustration

    /** Shown when a financial assistance application has been received. */
    @JvmField val successIllustration: Int = au.com.valrevan.R.drawable.success_illustration
}
