package app.res.values

/** The drawables that these files name; each is the app's resource of that name. */
object DrawableResources {
    @JvmField val connectedDevicesEmpty: Int = au.com.valrevan.R.drawable.connected_devices_empty
    @JvmField val providerLogoPlaceholder: Int = au.com.valrevan.R.drawable.provider_logo_placeholder
    @JvmField val warningIcon: Int = au.com.valrevan.R.drawable.warning_icon
}
