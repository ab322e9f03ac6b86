package app.inject

import au.com.valrevan.mfa.view.activity.ValrevanRegisterAuthenticatorActivity

/**
 * The injector that [DaggerRegisterAuthenticatorComponent] builds for the register-authenticator
 * screen; [builder] starts one from the app component.
 */
interface RegisterAuthenticatorComponent {
    fun inject(target: ValrevanRegisterAuthenticatorActivity)

    companion object {
        fun builder(): DaggerRegisterAuthenticatorComponent.RegisterAuthenticatorComponentBuilderImpl =
            DaggerRegisterAuthenticatorComponent.builder()
    }
}
