package strings

/** The strings that these files name; each is the app's resource of the same name. */
object AppStringResources {
    @JvmField val target_route_heading: Int = au.com.valrevan.R.string.target_route_heading
}
