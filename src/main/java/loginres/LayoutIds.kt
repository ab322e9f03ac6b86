package loginres

/** The layouts of the onboarding screens that these files name; each is the app's layout of that name. */
object LayoutIds {
    @JvmField val activityOnBoarding: Int = au.com.valrevan.R.layout.activity_on_boarding
}
