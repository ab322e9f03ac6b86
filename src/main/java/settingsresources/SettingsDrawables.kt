package settingsresources

/** The settings drawables that these files name; each is the app's resource of that name in snake case. */
object SettingsDrawables {
    @JvmField val notificationsLearnMoreImage: Int = au.com.valrevan.R.drawable.notifications_learn_more_image
    @JvmField val pushLearnMoreImage: Int = au.com.valrevan.R.drawable.push_learn_more_image
    @JvmField val emailLearnMoreImage: Int = au.com.valrevan.R.drawable.email_learn_more_image
    @JvmField val smsLearnMoreImage: Int = au.com.valrevan.R.drawable.sms_learn_more_image
    /** The learn-more details screen's illustrations: the same images as the learn-more list's. */
    @JvmField val notificationsIllustration: Int = au.com.valrevan.R.drawable.notifications_learn_more_image
    @JvmField val pushIllustration: Int = au.com.valrevan.R.drawable.push_learn_more_image
    @JvmField val emailIllustration: Int = au.com.valrevan.R.drawable.email_learn_more_image
}
