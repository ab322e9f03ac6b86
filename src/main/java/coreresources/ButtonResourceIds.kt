package coreresources

/** The trailing icons of bottom buttons; each is the app's drawable of that picture. */
object ButtonResourceIds {
    @JvmField val companyTrustButtonResId: Int = au.com.valrevan.R.drawable.email_icon
}
