package fragments

import app.mfa.phone.PasswordFragment

/**
 * The change password screens' fragment base: the password fragment that
 * RecoverStatusBaseActivity.createChangePasswordFragment hands back.
 */
typealias BaseRecoverPasswordFragment = PasswordFragment
