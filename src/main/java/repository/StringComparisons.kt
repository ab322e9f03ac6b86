package repository

/**
 * True when both texts are equal after trimming their surrounding whitespace, ignoring case
 * (used to match applicants by name). Two nulls are equal; null and a text are not.
 */
fun String?.equalsIgnoreCaseTrimmed(other: String?): Boolean = this?.trim().equals(other?.trim(), ignoreCase = true)
