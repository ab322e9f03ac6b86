/*
 * Launches the password change flow for a given PasswordState. createIntent stores the state as an
 * extra. injectDependencies reads it back, stops with an exception when it is absent, and builds a
 * ChangePasswordComponent that is kept in component and also injects this activity. The base class
 * gets its change-password and status screens from the two factory methods.
 */
package au.com.valrevan.authentication.view.activity

import android.content.Context
import android.content.Intent
import au.com.valrevan.repository.user.model.PasswordState
import app.util2.isAtLeastAndroid13
import cards.mapper.ChangePasswordComponent
import app.authentication.di.ChangePasswordInjector
import fragments.BaseRecoverPasswordFragment
import recover.modules.PasswordStateModule
import app.auth3.RecoverStatusBaseActivity
import app.lottie.fields.BaseStatusFragment
import app.lottie.fields.InjectableStatusFragment
import app.util3.getAppComponent

class ValrevanChangePasswordActivity :
    RecoverStatusBaseActivity<ChangePasswordInjector>(),
    ChangePasswordListener {
    companion object {
        private const val LOGIN_PASSWORD_ID = "password_state"

        /**
         * passwordState is nullable here, but a null value makes injectDependencies throw, so
         * callers must pass a real state.
         */
        fun createIntent(context: Context, passwordState: PasswordState?): Intent {
            return Intent(context, ValrevanChangePasswordActivity::class.java).apply {
                putExtra(LOGIN_PASSWORD_ID, passwordState)
            }
        }
    }

    override fun createChangePasswordFragment(): BaseRecoverPasswordFragment {
        return ChangePasswordFragment()
    }

    override fun createStatusFragment(statusData: BaseStatusFragment.StatusData): BaseStatusFragment {
        return InjectableStatusFragment.newInstance(statusData)
    }

    override fun injectDependencies() {
        // Android 13 and later use the typed getSerializable; older versions use the deprecated
        // form with a safe cast, so a value of the wrong type becomes null rather than raising
        // ClassCastException.
        val passwordState = intent.extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable(
                    LOGIN_PASSWORD_ID,
                    PasswordState::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(LOGIN_PASSWORD_ID) as? PasswordState
            }
        }

        // Missing extras, a missing key and a wrong type all end here as IllegalArgumentException,
        // before any component is built.
        if (passwordState == null) {
            throw IllegalArgumentException("Please use newInstance")
        }

        ChangePasswordComponent.builder().appComponent(getAppComponent())
            .module(PasswordStateModule(passwordState)).build().also {
                component = it
            }.injectChangePasswordActivity(this)
    }
}
