package ntb.flow

/**
 * Matching is exact and case-sensitive: "TRUE", "False" and null are neither true nor false.
 */
fun String?.isFalse() = this == "false"

fun String?.isTrue() = this == "true"

/**
 * Parse Boolean value from String. It returns given default value if String not "true" or "false".
 */
fun String?.parseBooleanOrDefault(default: Boolean = false) = when (this) {
    "true" -> true
    "false" -> false
    else -> default
}

fun Boolean.booleanToString() = if (this) "true" else "false"
