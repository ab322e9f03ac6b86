package app.profile.presenter

/** The profile screen's presenter contract under the name its presenter extends; it is [ProfileEditPresenter]. */
typealias BaseProfilePresenter = ProfileEditPresenter
