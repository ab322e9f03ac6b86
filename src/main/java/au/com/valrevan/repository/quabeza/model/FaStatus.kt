/*
 * Status enum pairing each constant with readable description text.
 */
package au.com.valrevan.repository.quabeza.model

enum class FaStatus(val description: String) {
    IN_PLACE("Financial assistance in place"),
    IN_FLIGHT("Financial assistance application pending");

    companion object  {
        /**
         * Matches the exact constant name, case-sensitive; any unknown string gives null rather
         * than throwing.
         */
        fun fromValue(value: String) = entries.firstOrNull { it.name == value }
    }
}
