package app.res.values

/** The plurals that these files name; each takes the count as its argument. */
object PluralResources {
    @JvmField val connectedDevicesCount: Int = au.com.valrevan.R.plurals.connectedDevicesCount
    @JvmField val quantity_apps_registered: Int = au.com.valrevan.R.plurals.quantity_apps_registered
    @JvmField val trustedBrowsers: Int = au.com.valrevan.R.plurals.trustedBrowsers
}
