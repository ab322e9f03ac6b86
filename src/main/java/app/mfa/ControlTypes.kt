package app.mfa

// Finds the control type whose description matches this string, or null.
fun String.findControlType() = try {
    // Matching is exact and case-sensitive; a string with no match returns null.
    ControlType.values().firstOrNull { it.description == this }
} catch (e: Exception) {
    null
}
