/*
 * Declares the abstract actions for a presenter bound to a SecurityLevelView. The selected and
 * confirmed level is a String restricted by the SecurityLevelName annotation.
 */
package connecteddevices

import au.com.valrevan.mvp.Presenter
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceDto
import security2.SecurityLevelView

abstract class SecurityLevelPresenter : Presenter<SecurityLevelView>() {

    abstract fun onSecurityLevelsRequested()

    abstract fun onSecurityLevelsLoaded()

    abstract fun selectSecurityLevel(@SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String)

    abstract fun confirmSecurityLevel(@SecurityPreferenceDto.Companion.SecurityLevelName securityLevel: String)

}
