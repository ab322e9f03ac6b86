package design

/** Strings shared by the payment forms; each is the app's string resource of the same name. */
object CommonStrings {
    /** The authenticator app's name, linked in the daily limit alert. */
    @JvmField val authenticatorLabel: Int = au.com.valrevan.R.string.payment_authenticator_label
}
