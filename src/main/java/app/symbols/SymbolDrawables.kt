package app.symbols

import au.com.valrevan.R

/** The symbols that the home loan screens place beside their notes; each is one of the app's R.drawable. */
object SymbolDrawables {
    /** The outlined information symbol before an informational note. */
    @JvmField val ic_info_outline_solar: Int = R.drawable.ic_info_outline_solar
}
