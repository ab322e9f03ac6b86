package app.profile2

import app.profile.presenter.ProfileEditPresenter

/** Sets the injected presenter of the personal information screen (UpdateContactActivity2), under the name its component calls. */
object MacRecoveryData {

    @JvmStatic
    fun injectPresenter(activity: UpdateContactActivity2, presenter: ProfileEditPresenter) {
        activity.mProfilePresenter = presenter
    }
}
