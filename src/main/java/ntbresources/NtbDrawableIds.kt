package ntbresources

/**
 * The new-to-bank drawables that the onboarding screen names (NtbOnBoardingActivity).
 */
object NtbDrawableIds {
    @JvmField val logoShadow: Int = au.com.valrevan.R.drawable.logo_ntb
}
