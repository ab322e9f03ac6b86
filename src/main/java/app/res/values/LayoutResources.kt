package app.res.values

/** The layouts that these files name; each is the app's resource of that meaning. */
object LayoutResources {
    @JvmField val consentDetailHeader: Int = au.com.valrevan.R.layout.consent_detail_header
}
