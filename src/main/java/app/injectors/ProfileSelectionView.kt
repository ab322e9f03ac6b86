/*
 * Lists what a profile-selection screen must offer its presenter. This covers title, channel and
 * navigation buttons, biometric login visibility, empty and loading states, and choosing a profile
 * type.
 */
package app.injectors

import app.di.AppComponent
import app.resources3.LoadingProfileUiState
import authenticator.ui.ProfileScreenState
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.support.model.UserBusinessChannel

interface ProfileSelectionView : MvpView {

    /**
     * Nullable here, unlike the navigator in the other two views of this package, so callers must
     * handle its absence.
     */
    val navigator: AppComponent?

    fun showTitle()

    fun showChannel(userBusinessChannel: UserBusinessChannel?, showBackNav: Boolean)

    fun setBiometricLoginVisible(shouldShowBiometricLogin: Boolean)

    fun showEmpty()

    fun showCancel()

    fun showBack()

    fun showDone()

    fun showNext()

    fun renderLoadingState(loadingProfileUiState: LoadingProfileUiState)

    fun showAccountList()

    fun selectProfileType(profileSelectionType: ProfileScreenState)
}
