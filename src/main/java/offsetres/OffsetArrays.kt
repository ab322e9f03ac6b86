package offsetres

import au.com.valrevan.R

/** The offset source of wealth options; each is one of the app's array resources. */
object OffsetArrays {
    @JvmField val sourceOfWealthLabels: Int = R.array.source_of_wealth_labels
    @JvmField val sourceOfWealthValues: Int = R.array.source_of_wealth_values
}
