/*
 * MVP view contract for picking an app environment from a list, showing the version name, checking
 * whether an update is required, and showing errors.
 */
package app.termdeposit.view

import app.session.AppEnvironment
import au.com.valrevan.mvp.MvpView

interface EnvironmentSelectionView : MvpView {

    fun showEnvironments(environmentList: List<AppEnvironment>)

    fun onEnvironmentSelected(position: Int)

    fun isAppUpdateRequired(): Boolean

    fun showAppVersionName(appVersionName: String)

    fun showError()
}
