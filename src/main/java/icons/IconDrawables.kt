package icons

import au.com.valrevan.R

/** The icons that the notification settings screens name; each is one of the app's R.drawable. */
object IconDrawables {
    /** The chevron at the end of a row that opens another screen. */
    @JvmField val chevron: Int = R.drawable.ic_chevron_right
    /** The in-app notifications channel. */
    @JvmField val notifications: Int = R.drawable.ic_notification
    /** Push notifications, sent to the phone. */
    @JvmField val push: Int = R.drawable.ic_phone
    /** Email notifications. */
    @JvmField val email: Int = R.drawable.ic_email
}
