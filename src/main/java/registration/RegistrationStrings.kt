package registration

/** The strings that the authenticator registration screens name; each is the app's resource of the same name. */
object RegistrationStrings {
    @JvmField val registerAuthenticatorTitle: Int = au.com.valrevan.R.string.registerAuthenticatorTitle
}
