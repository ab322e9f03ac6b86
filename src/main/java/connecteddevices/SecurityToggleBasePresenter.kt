/*
 * Declares the abstract actions that a presenter bound to a PackageRemovalView must implement.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import security2.PackageRemovalView

abstract class SecurityToggleBasePresenter : Presenter<PackageRemovalView>() {

    abstract fun onRefresh()

    abstract fun setEnabled(isEnabled: Boolean)

    abstract fun enableFeature()

    abstract fun onRegisterClicked()

    abstract fun onSettingsClicked()

}
