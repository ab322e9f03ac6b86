package auth.lockout

/**
 * The other-device challenge presenter's base is the challenge presenter with the third option and
 * the help link: AuthChallengeExtendedPresenter, the type the challenge screens are injected with.
 */
typealias OtherDevicePresenterBase = AuthChallengeExtendedPresenter
