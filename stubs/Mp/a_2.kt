// Stands for arrow.core.None (Arrow's empty Option), read through the renamed field b.
package Mp

import arrow.core.None
import arrow.core.Option

/** Arrow's None under a renamed name: `Mp.a_2.b` is the empty Option. */
object a_2 {
    @JvmField
    val b: Option<Nothing> = None
}
