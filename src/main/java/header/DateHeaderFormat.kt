/*
 * Pairs a date pattern with a captured current time. DateOnly and TimeSinceAndDate differ only in
 * their fixed pattern, and both are Serializable.
 */
package header

import java.io.Serializable

sealed interface DateHeaderFormat : Serializable {

    val pattern: String

    val currentTime: Long

    data class DateOnly(
        override val currentTime: Long,
    ) : DateHeaderFormat {

        override val pattern: String = "EEE dd MMM yyyy"
    }

    data class TimeSinceAndDate(
        override val currentTime: Long
    ) : DateHeaderFormat {

        override val pattern: String = "E, dd MMM yyyy"
    }
}
