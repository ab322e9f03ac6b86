package auth.lockout

/**
 * Base for the other-device challenge screen: the two challenge options and the fallback, plus a
 * third option that offers a retry.
 */
abstract class OtherDevicePresenterBase : AuthChallengePresenter() {
    abstract fun onTertiaryOptionClicked()
}
