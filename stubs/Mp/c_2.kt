// Stands for arrow.core.Option.Companion (fromNullable under the renamed name a).
package Mp

import arrow.core.Option

/** Arrow's Option companion under a renamed name: `Mp.c_2.a(value)` is Option.fromNullable(value). */
object c_2 {
    fun <A> a(value: A?): Option<A> = Option.fromNullable(value)
}
