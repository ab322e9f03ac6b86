package loginres

/** The views of the onboarding screens that these files look up; each is the app's id of that name. */
object ViewIds {
    @JvmField val progressView: Int = au.com.valrevan.R.id.progress_view
    @JvmField val logoImage: Int = au.com.valrevan.R.id.logo_image
    @JvmField val fragmentContainer: Int = au.com.valrevan.R.id.fragment_container
}
