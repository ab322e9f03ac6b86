package mqui.compose

/** The spinner's colour types under the name the TPA screens use; it is [Variant]. */
typealias SpinnerVariant = Variant
