package app.profile2

import app.profile.presenter.ProfileEditPresenter

/** Sets the injected presenter of a profile screen (ProfileActivity), under the name its component calls. */
object CurrencyDigits {

    @JvmStatic
    fun injectPresenter(activity: ProfileActivity, presenter: ProfileEditPresenter) {
        activity.mProfilePresenter = presenter
    }
}
