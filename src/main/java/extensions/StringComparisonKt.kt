package extensions

/**
 * Compares two strings ignoring case. Returns null when either side is null, so callers that need a
 * match test for == true.
 */
infix fun String?.equalsIgnoreCaseNullable(other: String?): Boolean? {
    if (this == null || other == null) return null
    return this.equals(other, ignoreCase = true)
}
