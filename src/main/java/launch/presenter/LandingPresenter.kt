/*
 * Declares the landing screen presenter, with one handler each for the start, resume and login
 * buttons.
 */
package launch.presenter

import app.navigation2.DismissableNavigationView
import au.com.valrevan.mvp.Presenter

abstract class LandingPresenter : Presenter<DismissableNavigationView>() {

    abstract fun onStartApplicationClicked()
    abstract fun onResumeApplicationClicked()
    abstract fun onLoginClicked()
}
