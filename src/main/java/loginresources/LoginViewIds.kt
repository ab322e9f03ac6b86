/*
 * Gives the login screen's view ids names that Kotlin and Java code can share. With @JvmField,
 * each property is a static field of the object, so Java reads it directly with no getter. Each
 * value is copied from the app's R class when LoginViewIds is first used.
 */
package loginresources

/** The views of the login screen that these files look up; each is the app's id of that name. */
object LoginViewIds {
    /**
     * Every id is a plain Int, so an id from another table still compiles wherever one of these is
     * expected; only the name tells them apart.
     */
    @JvmField val infoText: Int = au.com.valrevan.R.id.infoText
    @JvmField val createAccountText: Int = au.com.valrevan.R.id.createAccountText
    @JvmField val descriptionText: Int = au.com.valrevan.R.id.descriptionText
    @JvmField val forgotView: Int = au.com.valrevan.R.id.forgotView
    @JvmField val loginButton: Int = au.com.valrevan.R.id.loginButton
    @JvmField val footerContainer: Int = au.com.valrevan.R.id.footerContainer
    @JvmField val usernameField: Int = au.com.valrevan.R.id.usernameField
    @JvmField val passwordField: Int = au.com.valrevan.R.id.passwordField
    @JvmField val backButton: Int = au.com.valrevan.R.id.backButton
    @JvmField val headerContainer: Int = au.com.valrevan.R.id.headerContainer
    @JvmField val topContainer: Int = au.com.valrevan.R.id.topContainer
    @JvmField val errorText: Int = au.com.valrevan.R.id.errorText
    @JvmField val lockedMessageText: Int = au.com.valrevan.R.id.lockedMessageText
    @JvmField val signUpText: Int = au.com.valrevan.R.id.signUpText
    @JvmField val keyboardDismissArea: Int = au.com.valrevan.R.id.keyboardDismissArea
}
