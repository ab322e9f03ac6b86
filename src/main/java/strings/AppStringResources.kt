package strings

/** The strings that these files name; each is the app's resource of the same name. */
object AppStringResources {
    @JvmField val target_route_heading: Int = au.com.valrevan.R.string.target_route_heading

    /** The about screen's version line, "Version %1\$s", filled with the version code and name. */
    @JvmField val appVersion: Int = au.com.valrevan.R.string.app_version
}
