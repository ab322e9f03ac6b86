package offsetres

import au.com.valrevan.R

/** The offset source of wealth options; each is one of the app's array resources. */
object OffsetArrays {
    @JvmField val sourceOfWealthLabels: Int = R.array.h29offset_source_of_wealth_labels
    @JvmField val sourceOfWealthValues: Int = R.array.h29offset_source_of_wealth_values
}
