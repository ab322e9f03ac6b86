/*
 * Gathers the string resource ids of the security and notification learn-more screens as static
 * @JvmField ints. The resource names come in two styles: camelCase ones, such as
 * notificationsLearnMoreHeader, and snake_case ones. Each Kotlin name is tied to its resource
 * exactly as that resource is spelled.
 */
package settingsresources

/** The settings strings that these files name; each is the app's resource of the same name. */
object SettingsStrings {
    /** The security settings' learn-more sheet. */
    @JvmField val learnMoreHeading: Int = au.com.valrevan.R.string.security_learn_more_heading
    /**
     * Body text and button label of the security learn-more sheet, with the heading above.
     */
    @JvmField val learnMoreDescription: Int = au.com.valrevan.R.string.security_learn_more_description
    @JvmField val learnMoreButton: Int = au.com.valrevan.R.string.security_learn_more_button
    /**
     * From here, each channel has a header, a short description and a long description. The
     * channels are notifications, push, email and SMS.
     */
    @JvmField val notificationsLearnMoreHeader: Int = au.com.valrevan.R.string.notificationsLearnMoreHeader
    @JvmField val notificationsLearnMoreShortDesc: Int = au.com.valrevan.R.string.notificationsLearnMoreShortDesc
    @JvmField val notificationsLearnMoreLongDesc: Int = au.com.valrevan.R.string.notificationsLearnMoreLongDesc
    @JvmField val pushLearnMoreHeader: Int = au.com.valrevan.R.string.pushLearnMoreHeader
    @JvmField val pushLearnMoreShortDesc: Int = au.com.valrevan.R.string.pushLearnMoreShortDesc
    @JvmField val pushLearnMoreLongDesc: Int = au.com.valrevan.R.string.pushLearnMoreLongDesc
    @JvmField val emailLearnMoreHeader: Int = au.com.valrevan.R.string.emailLearnMoreHeader
    @JvmField val emailLearnMoreShortDesc: Int = au.com.valrevan.R.string.emailLearnMoreShortDesc
    @JvmField val emailLearnMoreLongDesc: Int = au.com.valrevan.R.string.emailLearnMoreLongDesc
    /**
     * SMS appears only in this camelCase set. The snake_case sets below have no SMS entries.
     */
    @JvmField val smsLearnMoreHeader: Int = au.com.valrevan.R.string.smsLearnMoreHeader
    @JvmField val smsLearnMoreShortDesc: Int = au.com.valrevan.R.string.smsLearnMoreShortDesc
    @JvmField val smsLearnMoreLongDesc: Int = au.com.valrevan.R.string.smsLearnMoreLongDesc
    /**
     * Screen titles. Note that notificationLearnMoreTitle and notificationLearnMoreHeader are
     * singular, while notificationsLearnMoreHeader above is plural. These are different resources.
     */
    @JvmField val learnMoreTitle: Int = au.com.valrevan.R.string.learn_more_title
    @JvmField val notificationLearnMoreTitle: Int = au.com.valrevan.R.string.notification_learn_more_title
    @JvmField val notificationLearnMoreHeader: Int = au.com.valrevan.R.string.notification_learn_more_header
    /**
     * Type and description pairs for the learn-more list rows of notifications, push and email.
     */
    @JvmField val notificationsLearnMoreType: Int = au.com.valrevan.R.string.notifications_learn_more_type
    @JvmField val notificationsLearnMoreDescription: Int = au.com.valrevan.R.string.notifications_learn_more_description
    @JvmField val pushLearnMoreType: Int = au.com.valrevan.R.string.push_learn_more_type
    @JvmField val pushLearnMoreDescription: Int = au.com.valrevan.R.string.push_learn_more_description
    @JvmField val emailLearnMoreType: Int = au.com.valrevan.R.string.email_learn_more_type
    @JvmField val emailLearnMoreDescription: Int = au.com.valrevan.R.string.email_learn_more_description
    /**
     * The details screen has one title, shared by all channels, and one description per channel.
     */
    @JvmField val notificationsDetailsTitle: Int = au.com.valrevan.R.string.notifications_details_title
    @JvmField val notificationsDetailsDescription: Int = au.com.valrevan.R.string.notifications_details_description
    /**
     * Push and email have a description only. They take the shared title above.
     */
    @JvmField val pushDetailsDescription: Int = au.com.valrevan.R.string.push_details_description
    @JvmField val emailDetailsDescription: Int = au.com.valrevan.R.string.email_details_description
}
