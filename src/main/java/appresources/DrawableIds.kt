package appresources

/**
 * The app's drawables that the new customer's onboarding screen names (NtbOnBoardingActivity).
 */
object DrawableIds {
    @JvmField val pinHeaderIcon: Int = au.com.valrevan.R.drawable.pin_icon
    @JvmField val appLogo: Int = au.com.valrevan.R.drawable.logo_default
}
