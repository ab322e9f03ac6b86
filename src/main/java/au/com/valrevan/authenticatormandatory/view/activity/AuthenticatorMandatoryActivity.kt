/*
 * Builds its Dagger component from the app component, injects itself before the base setup runs,
 * and forwards each received auth code to openAuthLink.
 */
package au.com.valrevan.authenticatormandatory.view.activity

import android.os.Bundle
import app.authenticator2.DaggerAuthenticatorMandatoryComponent
import app.util3.getAppComponent
import app.util3.openAuthLink

/** Activity handling the authenticator mandatory flow. */
internal class AuthenticatorMandatoryActivity : AuthenticatorMandatoryBaseActivity() {

    private fun injectDependencies() {
        DaggerAuthenticatorMandatoryComponent.builder().appComponent(getAppComponent(this)).build().inject(this)
    }

    override fun onAuthCodeReceived(authCode: String) {
        openAuthLink(authCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection goes before super.onCreate because the base class creates its view model
        // through the lateinit viewModelFactory.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }
}
