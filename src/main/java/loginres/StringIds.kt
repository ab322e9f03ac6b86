package loginres

/** The strings of the onboarding screens that these files name; each is the app's string of that name. */
object StringIds {
    @JvmField val cancelMessage: Int = au.com.valrevan.R.string.onboarding_cancel_message
}
