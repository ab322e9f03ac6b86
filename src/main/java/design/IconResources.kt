package design

/** The notification-medium icons that these files name; each is the app's drawable of the same name. */
object IconResources {
    @JvmField val alert: Int = au.com.valrevan.R.drawable.alert
    @JvmField val email: Int = au.com.valrevan.R.drawable.email
    @JvmField val push: Int = au.com.valrevan.R.drawable.push
    @JvmField val sms: Int = au.com.valrevan.R.drawable.sms
}
