/*
 * Channel codes carrying string values; fromValue returns the exact, case-sensitive match or null.
 */
package au.com.valrevan.repository.support.model

import java.io.Serializable

enum class UserBusinessChannel(val value: String) : Serializable {

    PB("PB"),
    BB("BB"),
    AO("AO"),
    BP("BP");

    companion object {
        fun fromValue(value: String) = values().firstOrNull { it.value == value }
    }
}
