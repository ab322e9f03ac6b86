package app.login

import au.com.valrevan.view.BaseActivity

/**
 * Abstract BaseActivity subclass for the styled authenticator screens: each injects its own
 * dependencies and says what a tap on its secondary (error) action does.
 */
abstract class StyledActivity : BaseActivity() {

    /** Builds the screen's component and injects this activity; called before super.onCreate. */
    abstract fun injectDependencies()

    /** Runs when the user takes the screen's error or help action. */
    abstract fun showErrorMessage()
}
