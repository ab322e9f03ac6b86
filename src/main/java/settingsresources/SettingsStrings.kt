package settingsresources

/** The settings strings that these files name; each is the app's resource of the same name. */
object SettingsStrings {
    @JvmField val notificationsLearnMoreHeader: Int = au.com.valrevan.R.string.notificationsLearnMoreHeader
    @JvmField val notificationsLearnMoreShortDesc: Int = au.com.valrevan.R.string.notificationsLearnMoreShortDesc
    @JvmField val notificationsLearnMoreLongDesc: Int = au.com.valrevan.R.string.notificationsLearnMoreLongDesc
    @JvmField val pushLearnMoreHeader: Int = au.com.valrevan.R.string.pushLearnMoreHeader
    @JvmField val pushLearnMoreShortDesc: Int = au.com.valrevan.R.string.pushLearnMoreShortDesc
    @JvmField val pushLearnMoreLongDesc: Int = au.com.valrevan.R.string.pushLearnMoreLongDesc
    @JvmField val emailLearnMoreHeader: Int = au.com.valrevan.R.string.emailLearnMoreHeader
    @JvmField val emailLearnMoreShortDesc: Int = au.com.valrevan.R.string.emailLearnMoreShortDesc
    @JvmField val emailLearnMoreLongDesc: Int = au.com.valrevan.R.string.emailLearnMoreLongDesc
    @JvmField val smsLearnMoreHeader: Int = au.com.valrevan.R.string.smsLearnMoreHeader
    @JvmField val smsLearnMoreShortDesc: Int = au.com.valrevan.R.string.smsLearnMoreShortDesc
    @JvmField val smsLearnMoreLongDesc: Int = au.com.valrevan.R.string.smsLearnMoreLongDesc
}
