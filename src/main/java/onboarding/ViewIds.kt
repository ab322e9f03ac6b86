package onboarding

/** The id resources that these files name; each is the app's resource of the same name. */
object ViewIds {
    @JvmField val fullScreenComposeView: Int = au.com.valrevan.R.id.fullScreenComposeView
}
