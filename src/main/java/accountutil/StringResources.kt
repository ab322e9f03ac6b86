package accountutil

/** The strings that these files name; each is the app's resource that it stands for. */
object StringResources {
    @JvmField val merchantLogoUrl: Int = au.com.valrevan.R.string.merchant_logo_url
}
