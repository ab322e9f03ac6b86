package au.com.valrevan.authentication.view.activity

import au.com.valrevan.view.BaseActivity

/** The change password fragment that ValrevanChangePasswordActivity hosts ("Second" in ChangePasswordInjector). */
typealias ChangePasswordFragment = ValrevanChangePasswordFragment

/** The change password fragment that ValrevanChangePasswordActivityV2 hosts ("First" in ChangePasswordInjector). */
typealias ChangePasswordFragmentV2 = ValrevanChangePasswordFragmentV2

/**
 * What a change password host hears from its fragment. ValrevanChangePasswordFragment casts its host
 * to [ValrevanChangePasswordFragment.ValrevanChangePasswordListener] and, once the new password is
 * saved, shows "Password changed!" and calls [onPasswordChanged]: the flow is over, so the host
 * screen finishes after the same 2000 ms PasswordFragment leaves its message before the host goes.
 */
interface ChangePasswordListener : ValrevanChangePasswordFragment.ValrevanChangePasswordListener {
    override fun onPasswordChanged() {
        (this as? BaseActivity)?.finishDelayed(PASSWORD_CHANGED_FINISH_DELAY_MS)
    }

    companion object {
        const val PASSWORD_CHANGED_FINISH_DELAY_MS = 2000
    }
}
