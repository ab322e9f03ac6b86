/*
 * Serializable offset in days: Relative values carry a day count and unit text in the past or
 * future, beside three singleton cases without numbers.
 */
package app.util3

import java.io.Serializable

sealed interface DayOffset : Serializable {
    sealed interface Relative : DayOffset {
        val days: Long
        val unit: String

        data class Past(override val days: Long, override val unit: String) : Relative
        data class Future(override val days: Long, override val unit: String) : Relative
    }
    object Unspecified : DayOffset
    object Never : DayOffset
    object Always : DayOffset
}
