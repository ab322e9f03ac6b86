package tooltip

import au.com.valrevan.R

/** The raw animations of the payable rows: the favourite marker drawn on a favoured payable's icon. */
object RawResources {
    @JvmField val favourite: Int = R.raw.favourite
}
