package res

import au.com.valrevan.R

/** The plurals that these files format; each is the app's R.plurals of the same name. */
object PluralIds {
    @JvmField val registered_browsers: Int = R.plurals.registered_browsers
    @JvmField val mac_guard_scans_performed: Int = R.plurals.mac_guard_scans_performed
}
