package au.com.valrevan.authenticatormandatory.view.activity

import android.os.Bundle
import app.authenticator2.AuthenticatorMandatoryComponent
import app.util3.getAppComponent
import app.util3.openAuthLink

/** Activity handling the authenticator mandatory flow. */
internal class AuthenticatorMandatoryActivity : AuthenticatorMandatoryBaseActivity() {

    private fun injectDependencies() {
        AuthenticatorMandatoryComponent.builder().appComponent(getAppComponent(this)).build().inject(this)
    }

    override fun onAuthCodeReceived(authCode: String) {
        openAuthLink(this, authCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because the base class builds the view model
        // from the injected factory, which is lateinit until then.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }
}
