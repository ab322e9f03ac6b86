package settingsresources

/** The settings drawables that these files name; each is the app's resource of that name in snake case. */
object SettingsDrawables {
    @JvmField val notificationsLearnMoreImage: Int = au.com.valrevan.R.drawable.notifications_learn_more_image
    @JvmField val pushLearnMoreImage: Int = au.com.valrevan.R.drawable.push_learn_more_image
    @JvmField val emailLearnMoreImage: Int = au.com.valrevan.R.drawable.email_learn_more_image
    @JvmField val smsLearnMoreImage: Int = au.com.valrevan.R.drawable.sms_learn_more_image
}
