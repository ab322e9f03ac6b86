package resources

import au.com.valrevan.R

/** The offset application option lists these files name; each is one of the app's array resources. */
object OffsetArrays {
    @JvmField val purpose_labels: Int = R.array.purpose_labels
    @JvmField val purpose_values: Int = R.array.purpose_values
}
