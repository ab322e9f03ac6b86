package app.authenticator2

import au.com.valrevan.authenticatormandatory.view.activity.AuthenticatorMandatoryActivity

/**
 * The injector that [DaggerAuthenticatorMandatoryComponent] builds: it fills the authenticator
 * mandatory screen's fields.
 */
internal interface AuthenticatorMandatoryComponent {
    fun inject(activity: AuthenticatorMandatoryActivity)
}
