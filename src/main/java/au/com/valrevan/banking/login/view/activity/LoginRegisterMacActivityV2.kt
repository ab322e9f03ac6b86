/*
 * Declares no members, so BaseLoginActivity supplies all its behaviour.
 */
package au.com.valrevan.banking.login.view.activity

class LoginRegisterMacActivityV2 : BaseLoginActivity() {}
